/*
 * Holds device identity values: country, factory, operator, brand and model codes as ints, plus a
 * timestamp and a serial number as longs so values beyond the int range fit. The fields are
 * public, and most of them also have a getter and a setter.
 */
package cn.bralarix.entity.info;

/**
 * 设备信息的实体类
 */

public class DeviceInfoEntity {
    /**
     * 国家编码
     */
    public int countryCode;
    /**
     * 生产环节编码
     */
    public int factoryCode;
    /**
     * 时间戳
     */
    public long timeStamp;
    /**
     * 运营商ID
     */
    public int operatorId;
    /**
     * 品牌码
     */
    public int brandCode;
    /**
     * 型号ID
     */
    public int modelId;
    /**
     * 序列号
     */
    public long serialId;

    /**
     * Leaves every numeric field at zero.
     */
    public DeviceInfoEntity() {
    }

    /**
     * Assigns each identity field from the argument of the same name.
     */
    public DeviceInfoEntity(int countryCode, int factoryCode, long timeStamp,
                            int operatorId, int brandCode, int modelId, long serialId, String deviceVersion) {
        this.countryCode = countryCode;
        this.factoryCode = factoryCode;
        this.timeStamp = timeStamp;
        this.operatorId = operatorId;
        this.brandCode = brandCode;
        this.modelId = modelId;
        this.serialId = serialId;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public int getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(int factoryCode) {
        this.factoryCode = factoryCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }
}
