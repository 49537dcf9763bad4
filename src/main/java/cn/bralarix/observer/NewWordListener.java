package cn.bralarix.observer;

/**
 * 获取单个词条或多个词条的内容
 */

public interface NewWordListener {

    /**
     * 返回某一条词条数据
     *
     * @param index 词条的序号
     * @param word  词条字符串
     */
    void notifyNewWord(int index, String word);

    /**
     * 返回多条词条的数据
     *
     * @param index 词条的起始序号
     * @param words 字符串数据
     */
    void notifyWordMulti(int index, String words);
}
