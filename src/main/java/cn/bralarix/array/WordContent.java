/*
 * Integer ids for the kind of content a returned word packet carries.
 */
package cn.bralarix.array;

/**
 * Description: 回传的word类型
 */
public class WordContent {

    public static final int ACK = 0x0;
    public static final int ERROR = 0x01;
    public static final int WORD = 0x02;
    public static final int PRODUCT_INFO = 0x03;

}
