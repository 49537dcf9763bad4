package cn.melnetra.android.teacher.setting.async;

/**
 * Posted by GetClassStudentsJob once every class's students are in the user cache
 * ("CLASS_AND_STUDENTS"); it carries nothing, the listeners read the cache.
 */
public class OnGetClassStudentsEvent {
}
