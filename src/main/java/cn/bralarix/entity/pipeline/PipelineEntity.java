/*
 * Collects per-pipeline entries in a list that starts empty and non-null, so callers can add
 * entries directly; each entry holds a code byte, a text version and an int version code.
 */
package cn.bralarix.entity.pipeline;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取本地通道列表的实体类
 */

public class PipelineEntity {
    /**
     * 本地通道列表
     */
    public List<PipeLineInfo> listPipelines = new ArrayList<>();

    /**
     * 单个本地通道信息
     */
    public static class PipeLineInfo {
        /**
         * 本地通道对应的编码信息
         */
        public byte code;
        /**
         * 本地通道的版本号
         */
        public String version;
        /**
         * 本地通道的版本码
         */
        public int versionCode;

        public PipeLineInfo(byte code, String version, int versionCode) {
            this.code = code;
            this.version = version;
            this.versionCode = versionCode;
        }
    }
}
