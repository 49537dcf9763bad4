/*
 * Writes an InputStream to a file under SDPATH, creating the target directory and file first.
 * SDPATH is set only by the String constructor. Each method prepends it to the given file name by
 * plain string concatenation.
 */
package cn.melnetra.android.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

        private String SDPATH;

        public FileUtil() {
        }

        public String getSDPATH(){
            return SDPATH;
        }
        public FileUtil(String path) {
            SDPATH= Environment.getExternalStorageDirectory()+"/MelnetraDownLoad/";
        }
        /**
         * 在SD卡上创建文件
         */
        public File createSDFile(String fileName) throws IOException{

            File file = new File(SDPATH + fileName);
            // createNewFile returns false for an existing file and that is not checked; the later
            // FileOutputStream truncates the file.
            file.createNewFile();
            return file;
        }


        /**
         * 在SD卡上创建目录
         */
        public File createDir(){
            File dir = new File(SDPATH + "/MelnetraDownLoad/");
            dir.mkdir();
            return dir;
        }


        /**
         * 判断文件是否存在
         */
        public boolean isFileExist(String fileName){
            File file = new File(SDPATH + fileName);
            return file.exists();
        }

        /**
         * 将一个InputStream里面的数据写入到SD卡中
         */
        public File write2SDFromInput(String fileName, InputStream input){
            File file = null;
            OutputStream output = null;
            try {
                createDir();
                file = createSDFile(fileName);
                output = new FileOutputStream(file);
                byte buffer [] = new byte[4 * 1024];
                int length;
                while((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    output.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }

}
