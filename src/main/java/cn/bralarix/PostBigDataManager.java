/*
 * Sends a file to the device in small packages through YM, driven by delayed messages on mHandler.
 * postFile first cuts the file into groups of at most 254 packages, each holding up to 16 bytes.
 * The protocol then runs a start command, and for each group a header package, its data packages,
 * a group check and a group end, and finally a transfer end. The command steps resend themselves
 * on a timer until the matching success method cancels them and moves on. The handler steps and
 * those callbacks share the group list, the indexes and mBigData in this singleton.
 */
package cn.bralarix;

import android.os.Handler;
import android.os.Message;

import cn.bralarix.array.ConnectStates;
import cn.bralarix.array.PrivateMethods;
import cn.bralarix.entity.bigdata.BigDataEntity;
import cn.bralarix.entity.bigdata.BigDataProgressEntity;
import cn.bralarix.entity.bigdata.GroupPostEntity;
import cn.bralarix.utils.BLog;
import cn.bralarix.utils.ByteU;
import cn.bralarix.utils.PkgU;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class PostBigDataManager {
    private static final String TAG = "PostBigDataManager";
    private static PostBigDataManager instance;
    private static final long DELAY_WAIT_CONNECT = 2000;    //等待连接间隔
    private static final long DELAY_WAIT_CMD = 1000;    //等待命令间隔
    /**
     * This gap is also used after a successful start write. The start command is therefore resent
     * every 20 ms until writeBigDataStartSuccess removes it.
     */
    private static final long DELAY_REPEAT_WRITE = 20;  //写大数据多包间隔
    private static final int MSG_POST_BIG_DATA_START = 6;       //大数据起始包
    private static final int MSG_POST_BIG_DATA_GROUP_END = 7;   //大数据包组结束
    private static final int MSG_POST_BIG_DATA_GROUP_ChECK = 8; //大数据包组校验
    private static final int MSG_POST_BIG_DATA_END = 9;         //大数据包结束
    private static final int MSG_POST_BIG_DATA_PKG = 16;        //大数据发送小包
    /**
     * Holds the packages of the current group in send order. Index 0 is the group header, and
     * index k is data package k.
     */
    private List<byte[]> listGroupData = new ArrayList<>();
    /**
     * -1 means no group has been sent yet. writeBigDataStartSuccess starts group 0 only from this
     * value.
     */
    private int mCurrGroupIndex = -1;

    /**
     * The next position in listGroupData to write. postNextGroupPkg(int) can move it back to
     * resend packages.
     */
    private int mCurrGroupDataIndex;

    /**
     * mBigData is null after stop(). The methods that read it expect postFile to have run first.
     */
    private BigDataEntity mBigData;

    public static PostBigDataManager getManager(){
        if (instance==null){
            instance = new PostBigDataManager();
        }
        return instance;
    }

    private PostBigDataManager(){

    }

    /**
     * Clearing the queue first ensures that no pending step runs against the data cleared below.
     */
    public void stop(){
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBigData!=null) {
            mBigData.listGroup.clear();
        }
        listGroupData.clear();
        mBigData = null;
    }

    public void finish(){
        BLog.e(TAG, "post data success");
        // totalSize is read before stop() sets mBigData to null, so this order is required.
        NotifyManager.getManager().updateBigDataProgress(new BigDataProgressEntity(true, mBigData.startEntity.totalSize, mBigData.startEntity.totalSize));
        stop();
    }

    /**
     * Groups the whole file in memory first. If the state is below WORKED here, nothing is
     * scheduled, and writeBigDataStart must be called later.
     */
    public void postFile(File rawFile){
        groupData(rawFile);
        if (YM.getManager().getConnectState()>= ConnectStates.WORKED){
            writeBigDataStart();
        }
    }

    public void writeBigDataStart(){
        BLog.e(TAG, "writeBigDataStart");
        // Removing the pending start message first keeps a direct call and a queued retry from
        // running two resend loops at once.
        mHandler.removeMessages(MSG_POST_BIG_DATA_START);
        if (YM.getManager().getConnectState() >= ConnectStates.WORKED){
            if (YM.getManager().writeBigDataStart(mBigData.startEntity)){  //返回true表示写命令成功
                sendMsg(MSG_POST_BIG_DATA_START, null, DELAY_REPEAT_WRITE);
            } else {
                sendMsg(MSG_POST_BIG_DATA_START, null, DELAY_WAIT_CMD);
            }
        } else {
            sendMsg(MSG_POST_BIG_DATA_START, null, DELAY_WAIT_CONNECT);
        }
    }

    public void writeBigDataStartSuccess(){
        BLog.e(TAG, "writeBigDataStartSuccess");
        mHandler.removeMessages(MSG_POST_BIG_DATA_START);
        //这里mCurrGroupIndex应该是-1
        if (mCurrGroupIndex==-1){
            postGroupNext(true);
        }
    }

    /**
     * 发送下一组
     * @param writeSuccess 为true时组索引加一
     */
    public void postGroupNext(boolean writeSuccess){
        // false resends the current group from its header, and true moves to the next group.
        if (writeSuccess){
            mCurrGroupIndex++;
        }
        BLog.e(TAG, "postGroupNext mCurrGroupIndex:" + mCurrGroupIndex);
        BLog.e(TAG, "postGroupNext mBigData.listGroup.size():" + mBigData.listGroup.size());
        // An empty file yields no groups, so the first call here goes straight to writeBigDataEnd.
        // The done flag stays false until finish() runs.
        if (mCurrGroupIndex >= mBigData.listGroup.size()){
            writeBigDataEnd();
            NotifyManager.getManager().updateBigDataProgress(new BigDataProgressEntity(false, mBigData.startEntity.totalSize, mBigData.startEntity.totalSize));
            return;
        }
        // Reports the bytes in the groups already sent, counted as full 4064-byte groups. For
        // example, with group index 2, 254 * 16 * 2 = 8128 bytes.
        NotifyManager.getManager().updateBigDataProgress(new BigDataProgressEntity(false, mBigData.startEntity.totalSize, 254 * 16 * mCurrGroupIndex));

        GroupPostEntity entity = mBigData.listGroup.get(mCurrGroupIndex);
        BLog.e(TAG, "postGroupNext:" + entity.groupIndex);
        //发送组数据信息
        ArrayList<Byte> param0 = new ArrayList<>();
        param0.add((byte) 0);   //报头
        // The count includes the header package itself, so a full group gives 254 + 1 = 255, which
        // still fits in a byte.
        param0.add((byte) (entity.listPkg.size()+1));   //包数量
        // groupIndex and crc16 go out low byte first. For example, group 300 becomes 44 then 1,
        // and crc16 0x1234 becomes 0x34 then 0x12.
        param0.add((byte) (entity.groupIndex%256)); //组索引
        param0.add((byte) (entity.groupIndex/256));
        param0.add((byte) (entity.crc16%256));  //组校验
        param0.add((byte) (entity.crc16/256));  //组校验

        // The header uses the same command as the data packages. Its first byte 0 sets it apart
        // from data packages, which are numbered 1 to 254.
        byte[] pkgData = PkgU.MakeUpPkgByData(true, PrivateMethods.POST_BIG_DATA_DATA, param0, false);
        listGroupData = new ArrayList<>();
        listGroupData.add(pkgData);
        listGroupData.addAll(entity.listPkg);
        mCurrGroupDataIndex = 0;
        // The first package of a group goes out 1 s after the header is built.
        sendMsg(MSG_POST_BIG_DATA_PKG, null, DELAY_WAIT_CMD);
    }

    public void postNextGroupPkg(){
        mHandler.removeMessages(MSG_POST_BIG_DATA_PKG);
        if (YM.getManager().getConnectState() >= ConnectStates.WORKED){
            // Once every package of the group is written, the flow moves on to the group check
            // instead of writing again.
            if (mCurrGroupDataIndex<listGroupData.size()){
                BLog.e(TAG, "postBigDataPkg index: " + mCurrGroupDataIndex);
                if (YM.getManager().postBigDataPkg(listGroupData.get(mCurrGroupDataIndex))){
                    mCurrGroupDataIndex++;
                    sendMsg(MSG_POST_BIG_DATA_PKG, null, DELAY_REPEAT_WRITE);
                } else {
                    // A failed write keeps the same index and tries it again after 1 s.
                    sendMsg(MSG_POST_BIG_DATA_PKG, null, DELAY_WAIT_CMD);
                }
            }else {
                sendMsg(MSG_POST_BIG_DATA_GROUP_ChECK, null, DELAY_WAIT_CMD);
            }
        } else {
            sendMsg(MSG_POST_BIG_DATA_PKG, null, DELAY_WAIT_CONNECT);
        }
    }

    /**
     * Clears every queued step, including a pending group check, and resends from the given index.
     * Index 0 resends the header, and index k resends data package k.
     */
    public void postNextGroupPkg(int index){
        BLog.e(TAG, "postNextGroupPkg repeat:" + index);
        mHandler.removeCallbacksAndMessages(null);
        mCurrGroupDataIndex = index;
        postNextGroupPkg();
    }

    public void writeBigDataGroupCheck(){
        BLog.e(TAG, "writeBigDataGroupCheck:" + mCurrGroupIndex);
        mHandler.removeMessages(MSG_POST_BIG_DATA_PKG);
        mHandler.removeMessages(MSG_POST_BIG_DATA_GROUP_ChECK);
        if (YM.getManager().getConnectState()>= ConnectStates.WORKED){
            // Both branches schedule the same resend, so the check goes out every second whatever
            // the write returns, until writeGroupCheckSuccess removes it.
            if (YM.getManager().writeBigDataGroupCheck(mCurrGroupIndex)){
                sendMsg(MSG_POST_BIG_DATA_GROUP_ChECK, null, DELAY_WAIT_CMD);
            } else {
                sendMsg(MSG_POST_BIG_DATA_GROUP_ChECK, null, DELAY_WAIT_CMD);
            }
        } else {
            sendMsg(MSG_POST_BIG_DATA_GROUP_ChECK, null, DELAY_WAIT_CONNECT);
        }
    }

    public void writeGroupCheckSuccess(){
        BLog.e(TAG, "writeGroupCheckSuccess");
        mHandler.removeMessages(MSG_POST_BIG_DATA_GROUP_ChECK);
        // The group end starts 1 s after the check is acknowledged.
        sendMsg(MSG_POST_BIG_DATA_GROUP_END, null, DELAY_WAIT_CMD);
    }

    public void writeBigDataGroupEnd(){
        BLog.e(TAG, "writeBigDataGroupEnd");
        mHandler.removeMessages(MSG_POST_BIG_DATA_GROUP_END);
        if (YM.getManager().getConnectState()>= ConnectStates.WORKED){
            if (YM.getManager().writeBigDataGroupEnd()){
                sendMsg(MSG_POST_BIG_DATA_GROUP_END, null, DELAY_WAIT_CMD);
            } else {
                sendMsg(MSG_POST_BIG_DATA_GROUP_END, null, DELAY_WAIT_CMD);
            }
        } else {
            sendMsg(MSG_POST_BIG_DATA_GROUP_END, null, DELAY_WAIT_CONNECT);
        }
    }

    public void writeGroupEndSuccess(){
        BLog.e(TAG, "writeGroupEndSuccess");
        // Clears all queued resends of the group end before postGroupNext starts the next group.
        mHandler.removeCallbacksAndMessages(null);
        postGroupNext(true);
    }

    public void writeBigDataEnd(){
        BLog.e(TAG, "writeBigDataEnd");
        mHandler.removeMessages(MSG_POST_BIG_DATA_END);
        // Like the group steps, the end command is resent every second until finish() or stop()
        // clears the handler.
        if (YM.getManager().getConnectState()>= ConnectStates.WORKED){
            if (YM.getManager().writeBigDataEnd()){
                sendMsg(MSG_POST_BIG_DATA_END, null, DELAY_WAIT_CMD);
            } else {
                sendMsg(MSG_POST_BIG_DATA_END, null, DELAY_WAIT_CMD);
            }
        } else {
            sendMsg(MSG_POST_BIG_DATA_END, null, DELAY_WAIT_CONNECT);
        }
    }


    /**
     * Group data by group,every group has 254 package.every package has 16 byte content
     */
    private void groupData(File file){
        mBigData = new BigDataEntity();
        // Resetting to -1 makes a new file start again from group 0.
        mCurrGroupIndex = -1;
        mBigData.startEntity.totalSize = file.length();
        CRC32 crc32 = new CRC32();
        List<GroupPostEntity> listGroup = new ArrayList<>();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] buf = new byte[16];
            int size = 0;
            List<byte[]> listGroupPkg = new ArrayList<>();
            int pkgIndex = 1;
            int groupIndex = 0;
            int crc16 = 0;
            // read may return fewer than 16 bytes, and each package carries exactly the count
            // read. For example, a 10000-byte file gives 625 packages, split into groups of 254,
            // 254 and 117, with 3 groups in total.
            while ((size = inputStream.read(buf, 0, 16)) != -1){
                ArrayList<Byte> param = new ArrayList<>();
                // The package number is the first byte and runs from 1 to 254 within each group.
                param.add((byte) pkgIndex);
                for (int i=0; i<size; i++){
                    param.add(buf[i]);
                }
                byte[] pkgData = PkgU.MakeUpPkgByData(true, PrivateMethods.POST_BIG_DATA_DATA, param, false);
                listGroupPkg.add(pkgData);
                // crc16 covers only the current group and is reset when a group closes. crc32
                // covers the whole file.
                crc16 = ByteU.crc_16_CCITT_False(crc16, buf, size);
                crc32.update(buf, 0, size);
                pkgIndex++;
                // A group closes at 254 packages, and its data, crc16 and index are copied into a
                // new GroupPostEntity.
                if (listGroupPkg.size()==254){
                    GroupPostEntity entity = new GroupPostEntity();
                    entity.groupIndex=groupIndex;
                    entity.listPkg.addAll(listGroupPkg);
                    entity.crc16= crc16;
                    listGroup.add(entity);
                    listGroupPkg.clear();
                    pkgIndex = 1;
                    groupIndex++;
                    crc16=0;
                }
            }
            // The remaining packages, fewer than 254, form the last group.
            if (listGroupPkg.size()>0){
                GroupPostEntity entity = new GroupPostEntity();
                entity.groupIndex=groupIndex;
                entity.listPkg.addAll(listGroupPkg);
                entity.crc16= crc16;
                listGroup.add(entity);
            }
            // These fields and the group list are filled only when the whole read finishes. On an
            // exception, listGroup stays empty while totalSize is already set.
            mBigData.startEntity.groupSize=listGroup.size();
            mBigData.startEntity.crc32=crc32.getValue();
            mBigData.listGroup.addAll(listGroup);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Queues the step code on mHandler after the given delay. removeMessages with the same code
     * cancels it.
     */
    private void sendMsg(int what, Object data, long delay){
        Message message = new Message();
        message.what=what;
        message.obj=data;
        mHandler.sendMessageDelayed(message, delay);
    }

    /**
     * Each step code maps to the method that sends that step. This handler runs on the Looper of
     * the thread that first called getManager().
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_POST_BIG_DATA_START:
                    writeBigDataStart();
                    break;
                case MSG_POST_BIG_DATA_PKG:
                    postNextGroupPkg();
                    break;
                case MSG_POST_BIG_DATA_GROUP_ChECK:
                    writeBigDataGroupCheck();
                    break;
                case MSG_POST_BIG_DATA_GROUP_END:
                    writeBigDataGroupEnd();
                    break;
                case MSG_POST_BIG_DATA_END:
                    writeBigDataEnd();
                    break;
            }
        }
    };
}
