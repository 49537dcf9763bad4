/*
 * Shows one student's answer to one question and lets a teacher mark it: score it, attach reason
 * tags and knowledge-point tags, write a text comment, record voice notes and annotate the answer
 * images. onCreateView fills everything in a fixed order. The question is read from the arguments
 * first, then the views are bound, listeners attached, data loaded, and finally one page dot is
 * built per image. Scores and comments are queued as background jobs, and their outcomes come back
 * as EventBus events to the onEventMainThread handlers, which stay registered only between
 * onCreateView and onDestroyView. Results from the tag, catalog and image-editing screens return
 * through onActivityResult. An edited image is then uploaded on a worker thread.
 */
package cn.melnetra.android.teacher.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.UploadToken;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.wrong.CatalogBean;
import cn.melnetra.android.common.model.entity.wrong.CustomTag;
import cn.melnetra.android.common.model.entity.wrong.MarkAudio;
import cn.melnetra.android.common.model.entity.wrong.ReviseImage;
import cn.melnetra.android.common.model.entity.wrong.SubItem;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.adapter.AudioHorizontalAdapter;
import cn.melnetra.android.common.ui.adapter.CommitAudioEvent;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.main.async.CommitScoreJob;
import cn.melnetra.android.teacher.main.async.MarkStudentTaskQuestionEvent;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;
import cn.melnetra.android.teacher.mark.ChooseCustomTagActivity;
import cn.melnetra.android.teacher.mark.MarkPictureActivity;
import cn.melnetra.android.teacher.mark.async.CommitMarkCommentEvent;
import cn.melnetra.android.teacher.mark.async.CommitMarkCommentJob;
import cn.melnetra.android.teacher.mark.biz.MarkHelper;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.mark.verticalimage.VerticalViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

public class QuestionFragment extends BaseFragment {
	/**
	 * The three request codes tell onActivityResult which of the started activities is returning:
	 * the reason-tag chooser, the image editor or the knowledge-point chooser.
	 */
	private static final int REQUEST_CUSTOMTAG = 1;
	private final static int REQUEST_IMAGE = 2;
	private static final int REQUEST_CATALOG = 3;
	/**
	 * Index string of the question's first sub-item. It is passed to the tag chooser so the chosen
	 * tags are tied to that sub-item.
	 */
	private  String quesitonIndex;
	/**
	 * Integer form of the first sub-item index, set in initData and sent with every audio commit.
	 */
	private int index;
	/**
	 * Becomes true after the first matching score event, so that changPengDingCount on the host
	 * activity is called at most once per fragment instance even if the teacher re-scores.
	 */
	private boolean isMark = false;
	private TextView textPage;
	private TextView textType, textComment;
	private ImageButton recordButton, goMarkButton, zeroButton, halfButton,
			rightButton;
	private LinearLayout recordLayout;
	private AudioRecorderButton speakButton;
	public final static int MARK_QUESTION = 2;
	private LinearLayout dotsLayout;
	private VerticalViewPager verticalviewpager;
	private RecyclerView mRecyclerView;
	/**
	 * Page of the image pager that is currently selected. After an edit, onActivityResult uses it
	 * to pick which image to upload and which page to restore.
	 */
	private int currentIndex;
	private Button sendButton;
	private EditText mEditText;
	private RelativeLayout customTagLayout;
	private TagsLayout customLayout;
	/**
	 * One numbered dot per answer image. The dot at currentDot is disabled to mark it as selected,
	 * and all the others are enabled.
	 */
	private TextView[] dots;
	private int currentDot;
	private RichText content;
	/**
	 * Parsed in initData. It is used to pick out this fragment's comment events and to address
	 * audio commits.
	 */
	private int answerId;
	private RelativeLayout cataloTagLayout;
	private TagsLayout catalogLayout;
	private List<CatalogBean> catalogList;
	private String comment;
	/**
	 * Voice notes shown in the horizontal list. The adapter and MarkHelper.commitAudio both read
	 * this one list, and each new recording is appended to it.
	 */
	private ArrayList<Audio> audioList;
	private ImageView imageScore;
	private AudioHorizontalAdapter mAdapter;
	private CommitAudioEvent commitAudioEvent;
	private LinearLayout textLayout;
	private int taskId;
	/**
	 * The answer images shown in the pager. selectButton also serializes this list into the score
	 * job.
	 */
	private List<ReviseImage> images;
	private List<Audio> audios;
	private SubjectWrongDetail question;
	private String questionId;
	private List<CustomTag> customTagList;
	private ImageAdapter imageAdapter;
	private String clazzId;
	private String studentId;
	/**
	 * Packs the question, its position and the class id into the arguments bundle.
	 * getDataFromLastPage reads them back using the same "Question" and "ClassId" keys.
	 */
	public static QuestionFragment newInstance(int position,
			SubjectWrongDetail subjectWrongDetail,String ClassId) {
		Bundle bundle = new Bundle();
		bundle.putInt("Position", position);
		bundle.putString("ClassId",ClassId);
		bundle.putSerializable("Question", subjectWrongDetail);
		QuestionFragment questionFragment = new QuestionFragment();
		questionFragment.setArguments(bundle);
		return questionFragment;
	}

	@Override
	public int setFragmentLayout() {
		return R.layout.fg_question_layout;
	}

	/**
	 * The cast requires the hosting activity to be a MarkTaskActivity; any other host throws
	 * ClassCastException.
	 */
	private MarkTaskActivity getMarkTaskActivity() {
		return (MarkTaskActivity) getActivity();
	}

	// 初始化资源文件
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fg_question_layout,
				null);
		// Registering here and unregistering in onDestroyView limits event delivery to the time
		// the view exists. The calls below must keep their order: initData needs both the question
		// and the bound views, and initDots needs the images list that initData sets.
		EventBus.getDefault().register(this);
		getDataFromLastPage();
		initView(view);
		initListener();
		initData();
		initDots();
		return view;
	}

	/**
	 * The question must have at least one sub-item, otherwise get(0) throws. The student id comes
	 * from the host activity, not from the arguments.
	 */
	private void getDataFromLastPage() {
		question = (SubjectWrongDetail) getArguments().getSerializable(
				"Question");
		clazzId = getArguments().getString("ClassId");
		studentId=getMarkTaskActivity().studentId;
		questionId = question.getQuestion().getId();
		quesitonIndex=question.getQuestion().getSubItems().get(0).getIndex();
	}

	// 加载数据
	private void initData() {
		catalogList = question.getCatalogList();
		customTagList = question.getCustomTagList();
		// A flag of "0" hides both knowledge-point rows; any other value leaves them shown.
		if (question.getIsKnowledgePointExist().equals("0")) {
			cataloTagLayout.setVisibility(View.GONE);
			catalogLayout.setVisibility(View.GONE);
		}

		String body = question.getQuestion().getSubItems().get(0).getBody();
		content.setRichText(body);
		String type = question.getQuestion().getSubItems().get(0).getType();
		String typeName = QuestionBiz.getQuestionTypeName(type);
		textType.setText(typeName);
		images = question.getRevise().getImages();// 拿到上面传来的图片

		imageAdapter = new ImageAdapter(images, getActivity());
		verticalviewpager.setAdapter(imageAdapter);
		// These parseInt calls throw NumberFormatException on non-numeric ids. This taskId comes
		// from the revise record, while selectButton and the image upload read the task id from
		// the answer instead.
		taskId = Integer.parseInt(question.getRevise().getTaskId());
		answerId = Integer.parseInt(question.getAnswer().getId());
		index = Integer.parseInt(question.getQuestion().getSubItems().get(0)
				.getIndex());
		loadCataLogData(catalogList, getActivity(), catalogLayout);
		loadData(customTagList, getActivity(), customLayout);
		loadVoiceExplian();
	}

	/**
	 * Converts each stored MarkAudio into an Audio, parsing the seconds string to an int, so "12"
	 * becomes 12. The adapter's commit callback re-sends the whole audioList together with taskId,
	 * answerId and index, so those fields must be set before this runs, as initData does.
	 */
	private void loadVoiceExplian() {
		List<MarkAudio> markAudios = question.getAnswer().getMarkAudios();
		audioList = new ArrayList<Audio>();
		for (MarkAudio markAudio : markAudios) {
			String url = markAudio.getUrl();
			String second = markAudio.getSeconds();
			String recodeTime=markAudio.getRecodeTime();
			int time=Integer.parseInt(second);
			Audio audio = new Audio(time, url,recodeTime);
			audioList.add(audio);

		}

		mAdapter = new AudioHorizontalAdapter(getActivity()
				.getApplicationContext(), audioList, 1);
		commitAudioEvent = new CommitAudioEvent() {

			@Override
			public void CommitAudio() {
				MarkHelper.commitAudio(taskId, answerId, index, audioList);
			}
		};
		mAdapter.commitAudioEvent = commitAudioEvent;
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);
	}

	private void initView(View view) {
		textPage = (TextView) view.findViewById(R.id.tv_page);
		textType = (TextView) view.findViewById(R.id.tv_type);
		recordButton = (ImageButton) view.findViewById(R.id.recordButton);
		goMarkButton = (ImageButton) view.findViewById(R.id.goMarkButton);
		zeroButton = (ImageButton) view.findViewById(R.id.zeroButton);
		halfButton = (ImageButton) view.findViewById(R.id.halfButton);
		rightButton = (ImageButton) view.findViewById(R.id.rightButton);
		recordLayout = (LinearLayout) view.findViewById(R.id.recordLayout);
		textLayout = (LinearLayout) view.findViewById(R.id.textLayout);
		dotsLayout = (LinearLayout) view.findViewById(R.id.dotsLayout);
		customTagLayout = (RelativeLayout) view
				.findViewById(R.id.rl_switch_reasons);
		cataloTagLayout = (RelativeLayout) view
				.findViewById(R.id.rl_switch_points);
		customLayout = (TagsLayout) view.findViewById(R.id.custom_layout);
		catalogLayout = (TagsLayout) view.findViewById(R.id.catalog_layout);
		speakButton = (AudioRecorderButton) view
				.findViewById(R.id.speakButton);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		sendButton = (Button) view.findViewById(R.id.text_send);
		mEditText = (EditText) view.findViewById(R.id.edit_text);
		verticalviewpager = (VerticalViewPager) view
				.findViewById(R.id.verticalviewpager);
		content = (RichText) view.findViewById(R.id.rt_content);
		imageScore = (ImageView) view.findViewById(R.id.iv_score);
	}

	// 展示标签
	public void loadData(List<CustomTag> customTags, Context context,
			TagsLayout container) {
		if (customTags != null) {
			container.removeAllViews();
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < customTags.size(); i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.item_label, null);
				RelativeLayout relativeLayout = (RelativeLayout) view
						.findViewById(R.id.item_lable);
				TextView textView = (TextView) view
						.findViewById(R.id.tv_item_lable);
				ImageView imageview = (ImageView) view
						.findViewById(R.id.iv_delete);

				textView.setText(customTags.get(i).getName());
				container.addView(view, lp);
				ViewGroup.LayoutParams params = relativeLayout
						.getLayoutParams();
				// A measure spec of 0 means UNSPECIFIED mode with size 0, so the view reports its
				// wrap-content size before layout has run.
				relativeLayout.measure(0, 0);
				int height = relativeLayout.getMeasuredHeight();
				int width = relativeLayout.getMeasuredWidth();
				imageview.measure(0, 0);
				int iv_height = imageview.getMeasuredHeight();
				int iv_width = imageview.getMeasuredWidth();
				RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageview
						.getLayoutParams();
				layoutParams1.setMargins(width - iv_width, 0, 0, 0);
				imageview.setLayoutParams(layoutParams1);

			}
		}
	}

	/**
	 * Same label building as loadData, but each label shows the catalog entry's title and the list
	 * is of knowledge points.
	 */
	public void loadCataLogData(List<CatalogBean> catalogTagBeanList,
			Context context, TagsLayout container) {
		if (catalogTagBeanList != null) {
			container.removeAllViews();
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < catalogTagBeanList.size(); i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.item_label, null);
				RelativeLayout relativeLayout = (RelativeLayout) view
						.findViewById(R.id.item_lable);
				TextView textView = (TextView) view
						.findViewById(R.id.tv_item_lable);
				ImageView imageview = (ImageView) view
						.findViewById(R.id.iv_delete);
				textView.setText(catalogTagBeanList.get(i).getTitle());
				container.addView(view, lp);
				ViewGroup.LayoutParams params = relativeLayout
						.getLayoutParams();
				relativeLayout.measure(0, 0);
				int height = relativeLayout.getMeasuredHeight();
				int width = relativeLayout.getMeasuredWidth();
				imageview.measure(0, 0);
				int iv_height = imageview.getMeasuredHeight();
				int iv_width = imageview.getMeasuredWidth();
				RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageview
						.getLayoutParams();
				layoutParams1.setMargins(width - iv_width, 0, 0, 0);
				imageview.setLayoutParams(layoutParams1);
			}
		}
	}

	private void initListener() {
		verticalviewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// Re-enables the previously selected dot and disables the new one. It also
						// records the page so that an image edit result can find which image was
						// opened.
						dots[currentDot].setEnabled(true);
						dots[position].setEnabled(false);
						currentDot = position;
						currentIndex = position;
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		customTagLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ChooseCustomTagActivity.class);

				// FLAG 1 and the current tags go to the chooser, which returns its selection under
				// "CUSTOM". The cast requires customTagList to be an ArrayList.
				intent.putExtra("STU_ID", studentId);
				intent.putExtra("QUESTION_ID", questionId);
				intent.putExtra("QUESTION_INDEX",quesitonIndex);
				intent.putExtra("FLAG", 1);
				intent.putParcelableArrayListExtra(
						"CUSTOM",
						(ArrayList<CustomTag>) customTagList);
				startActivityForResult(intent, REQUEST_CUSTOMTAG);
			}
		});
		cataloTagLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),
						ChooseCatalogActivity.class);
				intent.putParcelableArrayListExtra("LIST",
						(ArrayList<CatalogBean>) catalogList);
				intent.putExtra("QUESTION_ID", questionId);
				intent.putExtra("ClassId", clazzId);
				startActivityForResult(intent, REQUEST_CATALOG);
			}
		});

		recordButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 8 is the value of View.GONE, so each click toggles the recording panel open or
				// closed. The comment button below toggles the text panel the same way.
				if (recordLayout.getVisibility() == 8) {
					initLayout();
				} else {
					resetLayout();
				}
			}
		});

		goMarkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (textLayout.getVisibility() == 8) {
					initTextLayout();
				} else {

					resetTextLayout();
				}

			}
		});
		zeroButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three buttons send scores of 0, 50 and 100; the score event handler maps
				// these back to result icons.
				selectButton(0);

			}
		});
		halfButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectButton(50);

			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectButton(100);

			}
		});
	}

	/**
	 * Builds JSON arrays of the tag ids and catalog ids; for example, tags with ids "3" and "7"
	 * give "[3,7]". A null images list is replaced by an empty one, so it serializes as "[]". The
	 * CommitScoreJob runs in the background and its outcome arrives as a
	 * MarkStudentTaskQuestionEvent. The locals below shadow the fields, and taskId is read from
	 * the answer here.
	 */
	private void selectButton(int score) {
		ArrayList<Integer> customArray = new ArrayList<Integer>();
		if (customTagList != null) {
			for (CustomTag tag : customTagList) {
				customArray.add(Integer.valueOf(tag.getTagId()));
			}
		}
		ArrayList<Integer> catalogArray = new ArrayList<Integer>();
		if (catalogList != null) {
			for (CatalogBean tag : catalogList) {
				catalogArray.add(Integer.valueOf(tag.getId()));
			}
		}
		Gson gson = new Gson();
		String customJson = gson.toJson(customArray);
		String catalogJson = gson.toJson(catalogArray);
		String taskId = question.getAnswer().getTaskId();
		String studentId = getMarkTaskActivity().studentId;
		String questionId = question.getQuestion().getId();
		String index = question.getQuestion().getSubItems().get(0).getIndex();
		if (images == null) {
			images = new ArrayList<ReviseImage>();
		}

		String imageJson = gson.toJson(images);
		TeacherApplication.getJobManager().addJobInBackground(
				new CommitScoreJob(taskId, studentId, questionId, index,
						customJson, catalogJson, imageJson, score + ""));
	}

	private void jumpToNext() {
		MarkTaskActivity markTaskActivity = getMarkTaskActivity();
		int i = markTaskActivity.getPosition();
		markTaskActivity.setNextPosition(i + 1);

	}

	/**
	 * Pre-fills the editor with the stored comment each time it opens and attaches a fresh send
	 * listener. Send queues a CommitMarkCommentJob with the current text, and success comes back
	 * as a CommitMarkCommentEvent.
	 */
	private void initTextLayout() {
		comment = question.getAnswer().getComment();
		mEditText.setText(comment);
		sendButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				String s = mEditText.getText().toString();
				int answerId = Integer
						.parseInt(question.getAnswer().getId());
				int index = Integer.parseInt(question.getQuestion()
						.getSubItems().get(0).getIndex());
				TeacherApplication.getJobManager().addJobInBackground(
						new CommitMarkCommentJob(answerId, index, s));

			}
		});

		textLayout.setVisibility(View.VISIBLE);
		verticalviewpager.postInvalidate();
	}

	/**
	 * Every registered fragment receives this event, so only the one whose answerId matches stores
	 * the text. The stored comment is what pre-fills the editor the next time it opens.
	 */
	public void onEventMainThread(CommitMarkCommentEvent event) {
		if (answerId == event.getAnswerId()) {
			String text = event.getText();
			question.getAnswer().setComment(text);
			Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the reason of any failure event, whichever job raised it.
	 */
	public void onEventMainThread(ThrowableEvent event) {
		Toast.makeText(getActivity(), event.getReason(), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Reacts only to events for this question. A score of "0", "50" or "100" selects the matching
	 * icon, and any other value leaves the icon unchanged. The toast depends on the activity's
	 * pending count: at 0 it reports that the last question has been marked.
	 */
	public void onEventMainThread(MarkStudentTaskQuestionEvent event) {
		String score = event.getScore();
		if (TextUtils.equals(questionId, event.getQuestionId())) {
			if (!isMark) {
				getMarkTaskActivity().changPengDingCount();
			}
			if (score.equals("0")) {
				imageScore.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_mark_result_wrong));
			} else if (score.equals("50")) {
				imageScore.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_mark_result_halfright));
			} else if (score.equals("100")) {
				imageScore.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_mark_result_right));
			}
			int count = getMarkTaskActivity().getPengdingCount();
			if (count == 0) {
				Util.toastString(getActivity(), "已经批改到最后一道题");
			} else {
				Util.toastString(getActivity(), "批改成功");
			}
			isMark = true;
		}
	}

	private void resetTextLayout() {
		if (textLayout != null) {
			textLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the recording panel and initializes the speak button each time it opens. When a
	 * recording finishes, its length is truncated to whole seconds (3.8 becomes 3). It is then
	 * appended, the whole list is committed, and a new adapter with a new commit callback replaces
	 * the old one so the list shows the new clip.
	 */
	private void initLayout() {
		recordLayout.setVisibility(View.VISIBLE);
		recordButton.setImageDrawable(getResources().getDrawable(
				R.drawable.btn_hide_record));
		verticalviewpager.postInvalidate();
		speakButton.init(getActivity());
		speakButton
				.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {

					@Override
					public void onFinish(float seconds, String path) {
						Audio recorder = new Audio((int) seconds, path,
								System.currentTimeMillis());
						audioList.add(recorder);
						MarkHelper.commitAudio(taskId, answerId, index,
								audioList);
						mAdapter = new AudioHorizontalAdapter(getActivity()
								.getApplicationContext(), audioList, 1);
						commitAudioEvent = new CommitAudioEvent() {

							@Override
							public void CommitAudio() {
								MarkHelper.commitAudio(taskId, answerId,
										index, audioList);
							}
						};
						mAdapter.commitAudioEvent = commitAudioEvent;
						mRecyclerView.setAdapter(mAdapter);

					}
				});
	}

	/**
	 * Clearing the finish listener stops any recording that ends while the panel is hidden from
	 * being added or committed.
	 */
	private void resetLayout() {
		if (speakButton != null) {
			speakButton.setAudioFinshRecoderListener(null);
		}
		if (recordLayout != null) {
			recordLayout.setVisibility(View.GONE);
		}
		if (recordButton != null) {
			recordButton.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_go_record));
		}
	}

	/**
	 * Pager adapter whose pages are ImageViews. The page object is the view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	class ImageAdapter extends PagerAdapter {
		List<ReviseImage> imageList;
		private View imageView;
		private Context mContext;

		public ImageAdapter(List<ReviseImage> imageList, Context context) {
			this.imageList = imageList;
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ReviseImage displayImage = imageList.get(position);
			String url = displayImage.getUrl();
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(layoutParams);

			String localPath = displayImage.getLocalPath();
			// A non-empty local path wins over the remote url, so an edited image is shown from
			// its file. Otherwise the stored url is passed through ImageUtil.getTaskImageUrl.
			if (!TextUtils.isEmpty(localPath)) {
				url = "file://" + localPath;
			} else {
				url = ImageUtil.getTaskImageUrl(url);
			}
			// Binding Glide to the fragment ties the load to the fragment's lifecycle.
			// DiskCacheStrategy.ALL caches the image on disk.
			Glide.with(QuestionFragment.this).load(url)
					.diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
					.placeholder(R.drawable.ic_image_loading)
					.error(R.drawable.ic_image_load_error).into(iv);
			// Tapping a page opens the image editor for that image.
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					jumpToMark(displayImage);

				}
			});

			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			imageView = (View) object;
		}

		public View getPrimaryItem() {
			return imageView;
		}
	}

	/**
	 * The width and height strings are parsed with Integer.valueOf, so non-numeric values throw.
	 * The editor's result returns under REQUEST_IMAGE with the edited image in "image_back".
	 */
	private void jumpToMark(ReviseImage displayImage) {
		Image image = new Image();
		image.setWidth(Integer.valueOf(displayImage.getWidth()));
		image.setHeight(Integer.valueOf(displayImage.getHeight()));
		image.setUrl(displayImage.getUrl());
		String url = displayImage.getUrl();
		Intent intent = new Intent(getActivity(), MarkPictureActivity.class);
		intent.putExtra("image", (Serializable) image);
		intent.putExtra("answer_url", url);
		intent.putExtra("name", getMarkTaskActivity().studentName + "的作答");
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	/**
	 * Each dot is 25dp square with an 8dp top margin, converted to pixels by DisplayUtil.dip2px,
	 * and labelled from 1. An empty image list builds no dots and selects none.
	 */
	private void initDots() {
		dots = new TextView[images.size()];
		// 动态创建与页数相等的点
		for (int i = 0; i < images.size(); i++) {

			TextView dotView = new TextView(getActivity());
			dotView.setText((i + 1) + "");
			dotView.setGravity(Gravity.CENTER);
			dotView.setTextColor(Color.WHITE);
			dotView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_dot));
			int tempMatgin = DisplayUtil.dip2px(getActivity(), 8);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			params.gravity = Gravity.CENTER;
			params.height = DisplayUtil.dip2px(getActivity(), 25);
			params.width = DisplayUtil.dip2px(getActivity(), 25);
			params.setMargins(0, tempMatgin, 0, 0);
			dots[i] = dotView;
			dots[i].setEnabled(true);
			dotsLayout.addView(dotView, params);
		}

		if (images.size() > 0) {
			// 设置一开始的点时选中的
			dots[currentDot].setEnabled(false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register call in onCreateView, so a destroyed view no longer receives
		// events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result without data is ignored, so a cancelled chooser leaves the current tags
		// unchanged.
		if (data != null) {
			if (requestCode == REQUEST_CUSTOMTAG && resultCode == Activity.RESULT_OK) {
				customTagList = data.getParcelableArrayListExtra("CUSTOM");
				loadData(customTagList, getActivity(), customLayout);

			} else if (requestCode == REQUEST_IMAGE
					&& resultCode == Activity.RESULT_OK) {

				// The returned image carries the local path of the edited file; the current time
				// is stamped on it as its local serial.
				final Image image = (Image) data.getSerializableExtra("image_back");
				image.setLocalSerial(System.currentTimeMillis());

				question.getRevise().getMarkImages();
				images = question.getRevise().getImages();
				// Every image whose url is null or equals the edited image's url gets the local
				// path, so the pager shows the edited file.
				for (ReviseImage item : images) {
					if (item.getUrl() == null
							|| item.getUrl().equals(image.getUrl())) {
						item.setLocalPath(image.getLocalPath());
					}
				}
				// The upload key is built from the answer's task id.
				final int taskId = Integer.parseInt(question.getAnswer()
						.getTaskId());
				// Network calls run off the main thread, because Android rejects network access on
				// the UI thread. After the upload, the edited page's url becomes domain + "/" +
				// key.
				final ReviseImage reviseImage = images != null ? images
						.get(currentIndex) : null;
				// Runs on the worker thread. It fetches an upload token, uploads the local file as
				// a PNG under a key from UploadHelper.getTaskImageKey, and posts the url change
				// back to the UI thread through the pager. On any exception the stack trace is
				// printed and the url stays as it was.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							final UploadToken tokenInfo = Api.getRestAdapter()
									.create(UploadService.class).getUploadKey();
							if (reviseImage != null) {
								QiniuUploadResult qiniuUploadResult = Api
										.getUploadAdapter()
										.create(UploadService.class)
										.uploadImageByQiniu(
												UploadHelper.getTaskImageKey(taskId),
												tokenInfo.getToken(),
												new TypedFile("image/png", new File(
														image.getLocalPath())));
								final String url = tokenInfo.getDomain() + "/"
										+ qiniuUploadResult.getKey();
								verticalviewpager.post(new Runnable() {

									@Override
									public void run() {
										reviseImage.setUrl(url);
									}
								});

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();

				// The pager is rebuilt at once, without waiting for the upload, so the edited page
				// shows from its local path; setCurrentItem then restores the page the teacher was
				// on.
				ImageAdapter adapter = new ImageAdapter(images, getActivity());
				verticalviewpager.setAdapter(adapter);
				verticalviewpager.setCurrentItem(currentIndex);
			}  else if (requestCode == REQUEST_CATALOG
					&& resultCode == Activity.RESULT_OK) {
				// The catalog chooser returns its selection under the "CUSTOM_TAG" key, which
				// replaces the list before the labels are rebuilt.
				catalogList = data.getParcelableArrayListExtra("CUSTOM_TAG");
				loadCataLogData(catalogList, getActivity(), catalogLayout);
			}
		}

	}

}
