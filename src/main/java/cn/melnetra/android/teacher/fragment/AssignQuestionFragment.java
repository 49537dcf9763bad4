package cn.melnetra.android.teacher.fragment;

import androidx.fragment.app.Fragment;

/**
 * The page of questions to assign whose rows (AssignQuestonAdapter) open the related questions of
 * one question (RelatedTopicActivity.show); that screen is started for its result from here.
 */
public class AssignQuestionFragment extends Fragment {
}
