/*
 * Builds local storage paths and server URLs by string concatenation, and keeps a few integer
 * settings in an XML config file under the app directory. Every path starts from getAppDirctory,
 * which ends with a slash, so the suffixes here have no leading slash. Each setter gets the config
 * document through GetConfigDoc, finds or appends one named child of the root, sets one attribute
 * and writes the whole document back. Each getter reloads the file and returns that attribute as
 * an int, or a default. Nothing is cached, so every call reads the file again.
 */
package cn.melnetra.android.common.util.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// <summary>
// 全局数据
// </summary>
public class ContextData {

	/**
	 * Url is read from the system property once, when the class is initialized. BaseUrl below is
	 * built from it at that moment, so assigning Url later does not change BaseUrl or any URL
	 * derived from it.
	 */
	public static String Url = System.getProperty("teacher.server", "http://app.example");
	public static String BaseUrl = ContextData.Url + "/update";

	public static String App_ID = "YOUR_APP_ID";

	public static Boolean IsLoginSuccess = false;

	// 图片缓存目录
	public static String GetCatchFolder() {
		return getAppDirctory() + "images/";
	}

	// 系统信息数据库地址
	public static String GetSysDB() {
		return getAppDirctory() + "db/sys.db";
	}

	// 数据库地址
	public static String GetBookDB(String strBookID) {
		// The book ID is inserted unchanged, so the ID b7 gives the app directory followed by
		// db/b7.db.
		return getAppDirctory() + "db/" + strBookID + ".db";
	}

	// 章节和题目文件夹
	public static String getDataFolder() {
		return getAppDirctory() + "data/";

	}

	// 版本控制 XMLURL
	public static String getUpdXmlUrl(boolean isStudent) {
		// The flag picks the subfolder: true gives BaseUrl plus /student/Update.xml, and false
		// gives BaseUrl plus /teacher/Update.xml.
		String strUrl = null;
		if (isStudent)
			strUrl = BaseUrl + "/student/Update.xml";
		else
			strUrl = BaseUrl + "/teacher/Update.xml";
		return strUrl;
	}

	// 错误照片上传 URL
	public static String getErrPhotoUrl() {
		return BaseUrl + "/Sys/UploadHandler.ashx";
	}

	public static String getReleaseFld() {
		return getDataFolder() + "tmp/";
	}

	// 公告 URL
	public static String getNoticeUrl(Context context) {
		return BaseUrl + "/Notice/Index.aspx";

	}

	// 获取帮助URL地址
	public static String getHelpUrl(Context context) {
		return BaseUrl + "/help/index.aspx";
	}

	// 录音文件夹
	public static String GetRecordFolder() {
		String strPath = getAppDirctory() + "record/";

		// Only the last folder level is created (mkdir, not mkdirs), and its boolean result is
		// ignored. The path string is returned either way.
		File folder = new File(strPath);
		if (!folder.exists())
			folder.mkdir();

		return strPath;
	}

	/** 系统配置信息地址 */
	public static String GetConfigurPath() {
		return getAppDirctory() + "config.xml";
	}

	/** 系统配置信息文档，不存在时新建 */
	public static Document GetConfigDoc() {

		// Null means the file is missing or could not be parsed. In both cases an empty document
		// with a Setting root is built in memory only, and it reaches disk when a setter saves it.
		Document document = XmlUtil.loadXml(GetConfigurPath());

		if (document == null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			try {
				DocumentBuilder builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				Element element = document.createElement("Setting");
				document.appendChild(element);

			} catch (ParserConfigurationException e) {
				// If no builder can be created, the document stays null and null is returned.
				e.printStackTrace();

			}

		}

		return document;
	}

	/** 休息提醒间隔 */
	public static void setRestAlertIntv(int iMinute) throws Exception {

		Document document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();

		Element element;
		// Reuses the first RestAlert element below the root, so repeated calls update one element
		// instead of adding copies. setRestAlertOn writes to the same element, so Minute and IsOn
		// sit side by side.
		NodeList list = elmRoot.getElementsByTagName("RestAlert");
		if (list.getLength() > 0)
			element = (Element) list.item(0);
		else {
			element = document.createElement("RestAlert");
			elmRoot.appendChild(element);
		}

		element.setAttribute("Minute", Integer.toString(iMinute));

		// Overwrites the whole config file, including every other setting element loaded above.
		XmlUtil.saveXml(document, ContextData.GetConfigurPath());

	}

	/** 是否启动休息提醒功能 */
	public static void setRestAlertOn(int iIsOn) throws Exception {

		Document document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();

		Element element;
		NodeList list = elmRoot.getElementsByTagName("RestAlert");
		if (list.getLength() > 0)
			element = (Element) list.item(0);
		else {
			element = document.createElement("RestAlert");
			elmRoot.appendChild(element);
		}

		element.setAttribute("IsOn", Integer.toString(iIsOn));

		XmlUtil.saveXml(document, ContextData.GetConfigurPath());

	}

	/** 休息提醒间隔 */
	public static int getRestAlertIntv() throws Exception {

		Document document = ContextData.GetConfigDoc();
		NodeList list = document.getElementsByTagName("RestAlert");
		// 40 is returned when there is no RestAlert element or it has no Minute attribute.
		// Otherwise the attribute text is passed to TypeParse.GetInt together with 40.
		int iMinute = 40;
		if (list != null && list.getLength() > 0) {
			Element element = (Element) list.item(0);

			if (element.hasAttribute("Minute"))
				iMinute = TypeParse.GetInt(element.getAttribute("Minute"),
						iMinute);

		}
		return iMinute;
	}

	/** 是否启动休息提醒功能 */
	public static int getRestAlertOn() throws Exception {

		Document document = ContextData.GetConfigDoc();
		NodeList list = document.getElementsByTagName("RestAlert");
		// Defaults to 1 when the element or its IsOn attribute is absent.
		int iIsOn = 1;
		if (list != null && list.getLength() > 0) {
			Element element = (Element) list.item(0);

			if (element.hasAttribute("IsOn"))
				iIsOn = TypeParse.GetInt(element.getAttribute("IsOn"), iIsOn);

		}
		return iIsOn;
	}

	// 通知提醒
	// 通知提醒功能
	public static void setNotifyAlert(int iValue) throws Exception {
		Document document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();

		Element element;
		// Uses the same find-or-append steps as the RestAlert setters, here for a NotifyAlert
		// element with a single Value attribute.
		NodeList list = elmRoot.getElementsByTagName("NotifyAlert");
		if (list.getLength() > 0)
			element = (Element) list.item(0);
		else {
			element = document.createElement("NotifyAlert");
			elmRoot.appendChild(element);
		}

		element.setAttribute("Value", Integer.toString(iValue));

		XmlUtil.saveXml(document, ContextData.GetConfigurPath());

	}

	public static int getNotifyAlert() throws Exception {

		Document document = ContextData.GetConfigDoc();
		NodeList list = document.getElementsByTagName("NotifyAlert");
		// 1 is returned when NotifyAlert or its Value attribute is missing, as in a fresh config.
		int iValue = 1;
		if (list != null && list.getLength() > 0) {
			Element element = (Element) list.item(0);

			if (element.hasAttribute("Value"))
				iValue = TypeParse.GetInt(element.getAttribute("Value"),
						iValue);

		}
		return iValue;
	}

	// 背景声音
	public static void setBgSound(int iValue) throws Exception {
		Document document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();

		Element element;
		NodeList list = elmRoot.getElementsByTagName("BgSound");
		if (list.getLength() > 0)
			element = (Element) list.item(0);
		else {
			element = document.createElement("BgSound");
			elmRoot.appendChild(element);
		}

		element.setAttribute("Value", Integer.toString(iValue));

		XmlUtil.saveXml(document, ContextData.GetConfigurPath());

	}

	public static int getBgSound() throws Exception {

		Document document = ContextData.GetConfigDoc();
		NodeList list = document.getElementsByTagName("BgSound");
		// The default of 1 applies until setBgSound has stored a value.
		int iValue = 1;
		if (list != null && list.getLength() > 0) {
			Element element = (Element) list.item(0);

			if (element.hasAttribute("Value"))
				iValue = TypeParse.GetInt(element.getAttribute("Value"),
						iValue);

		}
		return iValue;
	}

	// 自动同步启动
	public static void setSynchr(int iValue) throws Exception {
		Document document = GetConfigDoc();
		Element elmRoot = document.getDocumentElement();

		Element element;
		NodeList list = elmRoot.getElementsByTagName("Synchr");
		if (list.getLength() > 0)
			element = (Element) list.item(0);
		else {
			element = document.createElement("Synchr");
			elmRoot.appendChild(element);
		}

		element.setAttribute("Value", Integer.toString(iValue));

		XmlUtil.saveXml(document, ContextData.GetConfigurPath());

	}

	public static int getSynchr() throws Exception {

		Document document = ContextData.GetConfigDoc();
		NodeList list = document.getElementsByTagName("Synchr");
		// The default of 1 applies until setSynchr has stored a value.
		int iValue = 1;
		if (list != null && list.getLength() > 0) {
			Element element = (Element) list.item(0);

			if (element.hasAttribute("Value"))
				iValue = TypeParse.GetInt(element.getAttribute("Value"),
						iValue);

		}
		return iValue;
	}

	// 取得应用目录（以 / 结尾）
	public static String getAppDirctory() {
		// The storage directory File becomes its path string through concatenation. The appended
		// segment ends with a slash, which every path built above relies on.
		return Environment.getExternalStorageDirectory() + "/zuoye/";
	}

	public static String getAccountID(Context context) {
		return "abc";
	}

}
