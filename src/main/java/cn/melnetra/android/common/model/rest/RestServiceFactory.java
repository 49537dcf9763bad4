/*
 * Hands out Retrofit service proxies built from one of two adapters held by Api. The user service
 * on login and the resource service use the adapter without a token; every other getter uses the
 * token adapter. Nothing is cached here: each call runs create again and returns a fresh proxy.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.Api;

/**
 * Rest Service的工厂类
 */
public class RestServiceFactory {

    /**
     * 在登录服务上使用,不带Token
     */
    public static UserService getUserServiceOnLogin(){
        // Used before a token exists; getUserService returns the same interface bound to the token
        // adapter.
        return Api.getNoTokenRestAdapter().create(UserService.class);
    }

    /**
     * 过了登录服务,使用带有Token的Rest服务
     */
    public static UserService getUserService(){
        return Api.getRestAdapter().create(UserService.class);
    }


    public static MessageService getMessageService(){
        return Api.getRestAdapter().create(MessageService.class);
    }


    /**
     * Unlike its neighbours, this getter uses the adapter without a token.
     */
    public static ResourceService getResourceService(){
        return Api.getNoTokenRestAdapter().create(ResourceService.class);
    }

    public static ReviseService getReviseService(){
        return Api.getRestAdapter().create(ReviseService.class);
    }

    public static StudentHomeworkService getStudentHomeworkService(){
        return Api.getRestAdapter().create(StudentHomeworkService.class);
    }

    public static TagService getTagService(){
        return Api.getRestAdapter().create(TagService.class);
    }

    public static TeacherHomeworkService getTeacherHomeworkService(){
        return Api.getRestAdapter().create(TeacherHomeworkService.class);
    }

    public static UploadService getUploadService(){
        return Api.getRestAdapter().create(UploadService.class);
    }

    public static HomeworkService getHomeworkService(){
        return Api.getRestAdapter().create(HomeworkService.class);
    }
}
