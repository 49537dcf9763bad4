/*
 * Checks for and installs app updates. checkUpdate downloads the version XML, and its main-looper
 * Handler passes the parsed document to onVersionFile. That method compares versions, stores the
 * result under UPDATE_TYPE, tells the listener and asks the user. Accepting runs downloadApk,
 * which shows a progress dialog and hands the saved package path to the listener when the download
 * finishes. Both Handlers are bound to the main looper, so dialogs and toasts run on the main
 * thread whichever thread DownFile posts from.
 */
package cn.melnetra.android.common.util.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.SystemUtils;

/**
 * 功能说明 ———— 版本更新
 * <p>
 * 取服务器上的 Update.xml（{@link ContextData#getUpdXmlUrl}），形如
 * &lt;update&gt;&lt;version&gt;5.1.0&lt;/version&gt;&lt;url&gt;安装包地址&lt;/url&gt;&lt;description&gt;说明&lt;/description&gt;&lt;/update&gt;，
 * 版本比当前新时记下 UPDATE_TYPE（设置页的小红点）并询问是否更新，确定后下载安装包，下载完交给监听安装。
 */
public class UpdateManager {

	private final Context context;
	/** 没有新版本时也提示 */
	private final boolean showLatest;
	private final CommentInterface.IinstallApkListener listener;
	/**
	 * Created anew by each downloadApk call and driven only by that download's Handler.
	 */
	private ProgressDialog progressDialog;

	/**
	 * For a check the user starts: results are always reported, and there is no listener for the
	 * red dot or for installing.
	 */
	public UpdateManager(Context context) {
		this(context, true, null);
	}

	public UpdateManager(Context context, boolean showLatest, CommentInterface.IinstallApkListener listener) {
		this.context = context;
		this.showLatest = showLatest;
		this.listener = listener;
	}

	/**
	 * 检查更新
	 *
	 * @param isStudent 学生端还是教师端的版本文件
	 */
	public void checkUpdate(boolean isStudent) {
		final String folder = ContextData.getReleaseFld();
		new DownFile().Start(ContextData.getUpdXmlUrl(isStudent), folder, false, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ProgressInfo info = (ProgressInfo) msg.obj;
				if (msg.what == EnmDownStatus.FINISHED) {
					// The path is rebuilt from the folder and the downloaded file's short name;
					// onVersionFile does nothing if the document is null.
					onVersionFile(XmlUtil.loadXml(folder + "/" + info.ShortName));
				} else if (msg.what == EnmDownStatus.ERROR && showLatest) {
					Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private static String text(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		// A missing tag yields an empty string rather than null; only the first matching element
		// is read.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	/** a 比 b 新（按点分的数字逐段比较） */
	static boolean isNewer(String a, String b) {
		// Example: "5.1.0" against "5.0.12" is equal at segment 0, then 1 > 0 gives true. Missing
		// segments count as 0, so "5.1" against "5.1.0" gives false; unreadable segments get the
		// fallback 0 passed to TypeParse.GetInt.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? TypeParse.GetInt(x[i], 0) : 0;
			int q = i < y.length ? TypeParse.GetInt(y[i], 0) : 0;
			if (p != q) return p > q;
		}
		return false;
	}

	private void onVersionFile(Document doc) {
		if (doc == null) {
			return;
		}
		String version = text(doc, "version");
		final String url = text(doc, "url");
		boolean hasNew = isNewer(version, SystemUtils.getAppVersionName(context));
		// Stored even when false, so the red dot clears once the installed version catches up.
		SharedPrefsUtils.setBooleanPreference(context, "UPDATE_TYPE", hasNew);
		if (listener != null) {
			listener.sendRed(hasNew);
		}
		if (!hasNew) {
			if (showLatest) {
				Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + version)
				.setMessage(text(doc, "description"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(url);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private void downloadApk(String url) {
		final String folder = ContextData.getAppDirctory() + "apk";
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Cannot be dismissed by the user; only the FINISHED and ERROR branches below close it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new DownFile().Start(url, folder, false, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ProgressInfo info = (ProgressInfo) msg.obj;
				if (msg.what == EnmDownStatus.DOWNLOADING) {
					// ProgressDialog's default maximum is 100, so the percentage maps directly;
					// the fraction is truncated.
					progressDialog.setProgress((int) info.GetPercentage());
				} else if (msg.what == EnmDownStatus.FINISHED) {
					progressDialog.dismiss();
					if (listener != null) {
						// Installing is left to the listener; with no listener, the file is
						// downloaded and nothing further happens.
						listener.sendApkName(folder + "/" + info.ShortName);
					}
				} else if (msg.what == EnmDownStatus.ERROR) {
					progressDialog.dismiss();
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
