/*
 * Downloads one URL into a directory on a background thread and reports each stage to an Android
 * Handler. Each report is a Message whose what is an EnmDownStatus code and whose obj is a
 * ProgressInfo. Start launches the thread that runs Down. Pause, Continue and Stop, called from
 * other threads, change flags that the read loop checks once per 1024-byte chunk, and _objFlag is
 * the lock a paused thread waits on. Resuming sends an HTTP Range request that starts at the
 * existing file length.
 */
package cn.melnetra.android.common.util.update;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能说明 ———— 文件下载
 * 
 */
public class DownFile {

	private Thread _thread = null;// 下载线程
	private boolean _bSusspend = false;// 暂停状态
	/**
	 * Once set, the loop returns at its next check or wake-up. Nothing in this class clears it.
	 */
	private boolean _bStop = false;// 是否停止

	private Object _objFlag = new Object();// 为Suspend某个线程提供lock

	private String _strShortName = "";// 文件短的名称

	public void DownLoad() {
	}

	/**
	 * 功能说明 ———— 开始下载
	 * 
	 * @param strUrl
	 *            下载地址
	 * @param _dirName
	 *            保存路径
	 * @param bAppend
	 *            断点续传
	 * @param hdl
	 *            消息句柄
	 */
	public void Start(final String strUrl, final String _dirName,
			final Boolean bAppend, final Handler hdl) {

		// A URL with no slash gives index -1, so the whole URL becomes the name. A URL ending in a
		// slash keeps the previous name.
		int iIdx = strUrl.lastIndexOf("/");
		if (iIdx < strUrl.length() - 1)
			_strShortName = strUrl.substring(iIdx + 1);

		_thread = new Thread() {
			@Override
			public void run() {
				super.run();

				Down(strUrl, _dirName, bAppend, hdl);

			}
		};
		_thread.start();
	}

	/**
	 * 功能说明 ———— 开始下载
	 * 
	 * @param strUrl
	 *            下载地址
	 * @param _dirName
	 *            保存路径
	 * @param bAppend
	 *            断点续传
	 * @param hdl
	 *            消息句柄
	 */
	private void Down(String strUrl, String _dirName, Boolean bAppend,
			Handler hdl) {

		FileOperate.createFolder(_dirName);

		long lcontentLength = 0;
		long lDownLen = 0;

		String newFilename = strUrl.substring(strUrl.lastIndexOf("/") + 1);
		// 判断文件的名称

		newFilename = _dirName + "/" + newFilename;

		File file = new File(newFilename);// 创建本地文件存放地址

		try {
			// The resume offset is the current file length, which is 0 when the file does not
			// exist.
			if (bAppend)
				lDownLen = file.length();

			String strPath = NetUtil.EncodeUrl(strUrl);

			URL urlcon = new URL(strPath);

			// 预先获取文件的大小
			HttpURLConnection con = (HttpURLConnection) urlcon
					.openConnection();
			// Asking for an uncompressed body keeps the reported length equal to the number of
			// bytes that will be written.
			con.setRequestProperty("Accept-Encoding", "identity");

			lcontentLength = con.getContentLength();
			con.disconnect();

			if (lcontentLength == -1)
				throw new Exception("异常错误");

			con = (HttpURLConnection) urlcon.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(10000);

			long lStartPos = lDownLen;
			// For example, a total of 1000 bytes with 400 on disk requests bytes=400-999. With
			// 1000 or more on disk, the start passes the end and FINISHED is sent without a
			// transfer.
			long lEndPos = lcontentLength - 1;

			// 状态判断
			if (lStartPos <= lEndPos) {
				con.setRequestProperty("Range", "bytes=" + lStartPos + "-"
						+ lEndPos);// 在header里面设置断点续传的位移
				con.setUseCaches(true);
				con.connect();

				InputStream is = con.getInputStream();// 获取输入流
				OutputStream os = null;
				try {
				// 服务器未返回部分内容时从头写入
				boolean bRange = con.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				if (!bRange)
					lDownLen = 0;

				byte[] bs = new byte[1024];
				int len;

				os = new FileOutputStream(file, bAppend && bRange);// 输出流
				SendMsg(EnmDownStatus.START, lcontentLength, lDownLen, 0, "",
						hdl);

				while ((len = is.read(bs)) != -1) {

					// 如果为true，则停止下载
					if (_bStop)
						return;

					// 如果判断是否被标记为循环暂停
					if (_bSusspend) {

						try {
							SendMsg(EnmDownStatus.PAUSE, lcontentLength,
									lDownLen, 0, "", hdl);
							// The wait loop re-checks both flags, so a spurious wake-up keeps it
							// waiting. Stop ends the download without writing the chunk already
							// read.
							synchronized (_objFlag) {
								// 如果是，则使下载进入等待
								while (_bSusspend && !_bStop)
									_objFlag.wait();
								if (_bStop)
									return;
								SendMsg(EnmDownStatus.CONTINUED,
										lcontentLength, lDownLen, 0, "", hdl);

							}

						} catch (InterruptedException e) {
						}
					}

					os.write(bs, 0, len);// 将数据写入文件
					lDownLen += len;

					if (hdl != null) {
						SendMsg(EnmDownStatus.DOWNLOADING, lcontentLength,
								lDownLen, len, "", hdl);

					}
				}

				SendMsg(EnmDownStatus.FINISHED, lcontentLength, lDownLen, 0,
						"", hdl);

				} finally {
				// 释放流
				if (os != null)
					os.close();
				is.close();
				con.disconnect();
				}

			} else { // 已下载完成
				SendMsg(EnmDownStatus.FINISHED, lcontentLength, lDownLen, 0, "",
						hdl);

			}

		} catch (Exception e) {
			e.printStackTrace();
			SendMsg(EnmDownStatus.ERROR, lcontentLength, lDownLen, 0,
					e.toString(), hdl);

		}

	}

	/**
	 * 发送消息
	 */
	private void SendMsg(int iStatus, long lTotalLen, long lDownLen,
			int iSegLen, String strDescript, Handler hdl) {
		ProgressInfo info = new ProgressInfo();
		info.Status = iStatus;
		info.DownLen = lDownLen;
		info.TotalLen = lTotalLen;
		info.SegLen = iSegLen;
		info.Descript = strDescript;
		info.ShortName = _strShortName;

		Message msg = new Message();
		msg.obj = info;
		msg.what = iStatus;
		hdl.sendMessage(msg);

	}

	/**
	 * 暂停下载
	 */
	public void Pause() {

		_bSusspend = true;

	}

	/**
	 * 继续下载，唤醒等待中的下载线程
	 */
	public void Continue() {
		// The flag is cleared before notify, so the waiting loop's condition fails and the thread
		// falls through to send CONTINUED.
		_bSusspend = false;

		try {
			synchronized (_objFlag) {

				_objFlag.notify();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * 停止下载
	 */
	public void Stop() {
		// The flag is set under the same lock the download thread waits on, so a paused thread
		// wakes and returns.
		synchronized (_objFlag) {
			_bStop = true;
			_objFlag.notify();
		}
		_thread = null;

	}
}
