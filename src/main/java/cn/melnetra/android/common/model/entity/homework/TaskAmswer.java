package cn.melnetra.android.common.model.entity.homework;

import java.io.Serializable;

/**
 * Description:作业答案
 */
public class TaskAmswer implements Serializable{
}
