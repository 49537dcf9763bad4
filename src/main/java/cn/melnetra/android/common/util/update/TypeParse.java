/*
 * Static conversion helpers with no shared state. Lenient parsers turn any object's toString into
 * a number or boolean and fall back to a caller default when parsing cannot happen. Date helpers
 * format or parse with a default pattern. Charset helpers move between chars, bytes and strings.
 * getSpentTime turns milliseconds into an hh:mm:ss string, using insertPrefix to zero-pad each
 * part.
 */
package cn.melnetra.android.common.util.update;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TypeParse {

	public static String GetString(Object obj, String defValue) {
		return obj != null ? obj.toString() : defValue;
	}

	/**
	 * A parse failure is swallowed and defValue returned, so "1.5" or "abc" both give the default
	 * here.
	 */
	public static int GetInt(Object obj, int defValue) {
		try {
			if (obj != null) {
				defValue = Integer.parseInt(obj.toString());
			}
		} catch (Exception e) {
		}
		return defValue;
	}

	public static long GetLong(Object obj, long defValue) {
		try {
			if (obj != null) {
				defValue = Long.parseLong(obj.toString());
			}
		} catch (Exception e) {
		}
		return defValue;
	}

	public static double GetDouble(Object obj, double defValue) {
		try {
			if (obj != null) {
				defValue = Double.parseDouble(obj.toString());
			}
		} catch (Exception e) {
		}
		return defValue;
	}

	public static float GetFloat(Object obj, float defValue) {
		try {
			if (obj != null) {
				defValue = Float.parseFloat(obj.toString());
			}
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * defValue is used only when obj is null; any non-null value other than "true" or "1"
	 * (trimmed, any case) gives false.
	 */
	public static boolean GetBoolean(Object obj, Boolean defValue) {
		boolean result = defValue;
		if (obj != null) {
			result = obj.toString().trim().toLowerCase().equals("true") || obj.toString().trim().toLowerCase().equals("1");
		}
		return result;
	}

	public static Date StrToDate(String date, String parsePattern, Date def) {
		Date resultDate = def;
		try {
			// An empty pattern selects "yyyy-MM-dd HH:mm:ss"; an unparsable date leaves def as the
			// result because the exception is swallowed.
			if (parsePattern.equals("")) {
				parsePattern = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat format = new SimpleDateFormat(parsePattern);
			resultDate = format.parse(date);

		} catch (Exception e) {

		}
		return resultDate;
	}

	public static String DateToStr(Date date, String parsePattern) {
		String resultString = "";
		try {
			// A formatting failure leaves the empty string as the result.
			if (parsePattern.equals("")) {
				parsePattern = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat format = new SimpleDateFormat(parsePattern);
			resultString = format.format(date);
		} catch (Exception e) {
		}
		return resultString;
	}

	/**
	 * 把char[]转成byte[]
	 *
	 * @param cs char数组
	 * @param charsetName 字符集类型
	 * @return byte[]
	 */
	public static byte[] getBytes(char[] cs, String charsetName)
	{
		Charset cset = Charset.forName(charsetName);
		CharBuffer cbuf = CharBuffer.allocate(cs.length);
		cbuf.put(cs);
		// flip rewinds the buffer to the written chars so encode reads them; without it the buffer
		// sits at its end and nothing is encoded.
		cbuf.flip();
		ByteBuffer bb = cset.encode(cbuf);
		// The encoded buffer's capacity can exceed its content, so only the remaining bytes are
		// copied out.
		byte[] data = new byte[bb.remaining()];
		bb.get(data);
		return data;
	}

	/**
	 * 把byte[]转成char[]
	 *
	 * @param data byte数组
	 * @param charsetName 字符集类型
	 * @return char[]
	 */
	public static char[] getChars(byte[] data, String charsetName)
	{
		Charset cset = Charset.forName(charsetName);
		ByteBuffer bbuf = ByteBuffer.allocate(data.length);
		bbuf.put(data);
		bbuf.flip();
		CharBuffer cb = cset.decode(bbuf);
		char[] cs = new char[cb.remaining()];
		cb.get(cs);
		return cs;
	}

	/**
	 * 字符串==>字节数组
	 *
	 * @param str String
	 * @param charsetName 字符集
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] getBytes(String str, String charsetName) throws Exception {
		return str.getBytes(charsetName);
	}

	/**
	 * 字节数组转字符串
	 * @param buffer byte数组
	 * @param charsetName 字符集
	 * @return String
	 * @throws Exception
	 */
	public static String getString(byte[] buffer, String charsetName)
			throws Exception {
		return new String(buffer, charsetName);
	}

	/**
	 * 字节数组转字符串
	 * @param buffer byte数组
	 * @param offset 起始偏移量
	 * @param len 长度
	 * @param charsetName 字符集
	 * @return String
	 * @throws Exception
	 */
	public static String getString(byte[] buffer, int offset, int len,
			String charsetName) throws Exception {

		// Clips the copy to the bytes available after offset, e.g. a 10-byte buffer, offset 8 and
		// len 5 copies 2 bytes.
		len = Math.min(len, buffer.length - offset);
		byte[] buf = new byte[len];
		for (int i = 0; i < buf.length; i++) {
			buf[i] = buffer[offset + i];
		}
		return new String(buf, charsetName);
	}

	/**
	 * 毫秒转为时分秒
	 * @param timeLength 毫秒数
	 * @return 00:00:00
	 */
	public static String getSpentTime(int timeLength) {
		// Milliseconds per hour, 3,600,000.
		long mm = 1 * 1 * 1000 * 3600;
		double time = ((double) timeLength) * 1.0 / mm;
		// Each step takes the whole part and scales the fraction to the next unit, e.g. 5,400,000
		// ms gives 1.5 h, so h=1, m=30, s=0 and "01:30:00".
		int h = (int) time;
		time = (time - h) * 60;
		int m = (int) time;
		time = (time - m) * 60;
		int s = (int) (time);
		String s_h = insertPrefix(Integer.toString(h), "0", 2);
		String s_m = insertPrefix(Integer.toString(m), "0", 2);
		String s_s = insertPrefix(Integer.toString(s), "0", 2);
		return (s_h + ":" + s_m + ":" + s_s);
	}

	public static String insertPrefix(String source, String character,
			int bitcount) {
		String back = "";
		// Prepends ten copies of character, then keeps the rightmost bitcount chars, so
		// ("7","0",2) becomes "07"; a source longer than bitcount loses its leftmost chars.
		for (int i = 0; i < 10; i++) {
			back = back + character;
		}
		source = back + source;
		if (source.length() > bitcount) {
			source = source.substring(source.length() - bitcount);
		}
		return source;
	}

}
