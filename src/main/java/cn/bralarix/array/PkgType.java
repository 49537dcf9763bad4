package cn.bralarix.array;

/**
 * Description: 数据包结构的类型
 */
public class PkgType {

    //按照Protocol包结构，有 PKG_TYPE 和 PKG_TYPE_DATA 两个结构
    //PKG_TYPE
    public static final byte PKG_TYPE_SINGLE = 0x00;//单包


    /**
     * PKG_TYPE and PKG_TYPE_DATA are separate fields, so 0x01 means multi-packet in one and error
     * in the other.
     */
    public static final byte PKG_TYPE_MULTI = 0x01;//多包

    //PKG_TYPE_DATA

    public static final byte PKG_DATA_ERROR = 0x01;//错误包

    public static final byte PKG_DATA_INFO = 0x00;//结构体包

}
