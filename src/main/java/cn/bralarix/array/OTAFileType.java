package cn.bralarix.array;

/**
 * Description: OTA 类型 固件,pipeline
 */
public class OTAFileType {

        /**
         * Single byte that tells the device whether an OTA file is firmware or a pipeline.
         */
        public static final byte FW = 0x00;
        public static final byte PIPELINE = 0x01;

}
