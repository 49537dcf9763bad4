/*
 * Reads and writes DOM documents as files. loadXml turns a missing file or any parse failure into
 * null, while saveXml lets its exceptions reach the caller.
 */
package cn.melnetra.android.common.util.update;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * 功能说明 ———— Xml文件方法的封装
 * 
 */
public class XmlUtil {

	/**
	 * 功能说明 ———— 加载XML
	 * 
	 * @param strPath
	 *            路径
	 * @return 对象，文件不存在或解析失败时为null
	 */
	public static Document loadXml(String strPath) {
		Document doc = null;
		try {
			// A missing file returns null without creating a parser. When a file is parsed, entity
			// references are left unexpanded.
			if (new File(strPath).exists()) {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// 不展开实体引用
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				File file = new File(strPath);
				doc = builder.parse(file);
			}
		} catch (Exception e) {
		}

		return doc;
	}

	/**
	 * 功能说明 ————保存XML
	 * 
	 * @param doc
	 *            Document 对象
	 * @param strPath
	 *            路径
	 */
	public static void saveXml(Document doc, String strPath) throws Exception {
		TransformerFactory transFactory = TransformerFactory.newInstance();
		Transformer transformer = transFactory.newTransformer();

		transformer.setOutputProperty("encoding", "UTF-8");
		transformer.setOutputProperty("indent", "yes");
		transformer.setOutputProperty("omit-xml-declaration", "no");

		Source source = new DOMSource(doc);
		// Opening the stream truncates any existing file first, so a failure during the transform
		// leaves it empty or partly written. The stream is closed in every case.
		FileOutputStream fstream = new FileOutputStream(strPath);
		try {
			Result result = new StreamResult(fstream);
			transformer.transform(source, result);

			fstream.flush();
		} finally {
			fstream.close();
		}

	}

}
