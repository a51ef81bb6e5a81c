/*
 * Builds sample application push messages and sends them through an XMPP-backed publisher. Each
 * push method gets a publisher from the infrastructure and fills an AppPushEntity with a base
 * request, an object content holding a head (plus a body list for type 102), a session list and
 * recipient names. It serializes the entity to JSON with Gson under the "app" property, then
 * publishes that same map once per target id. The two methods share no state: each builds its own
 * publisher and entity, and main runs only the type 103 push.
 */
package com.mivira.pushing;

import com.google.gson.Gson;
import com.mivira.pushing.api.MessagePublisher;
import com.mivira.pushing.api.PublishException;
import com.mivira.pushing.api.PushInfrastructure;
import com.mivira.pushing.entity.AppPushEntity;
import com.mivira.pushing.xmpp.XMPPPushInfrastructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Title: 应用推送消息测试</p>
 */
public class App {
    /**
     * 数据推送（MsgType=103）
     */
    public static void pushAppMsg103() throws PublishException {
        // The endpoint comes from the push.url system property and falls back to a fixed default
        // when it is unset, so a run can be pointed elsewhere with -Dpush.url=... without
        // recompiling.
        PushInfrastructure factory = new XMPPPushInfrastructure("push.example", System.getProperty("push.url", "http://192.168.1.22:9090/plugins/push/packet"));
        MessagePublisher messagePublisher = factory.getMessagePublisher();

        // Every publish call receives this map, which holds only the serialized entity under the
        // key "app".
        HashMap<String, String> properties = new HashMap<String, String>();

        AppPushEntity.BaseRequestEntity baseRequest = new AppPushEntity.BaseRequestEntity();
        baseRequest.setDeviceID("");
        baseRequest.setToken("三维模型");
        baseRequest.setUid("");

        AppPushEntity.ObjectContentEntity.HeadEntity headEntity1 = new AppPushEntity.ObjectContentEntity.HeadEntity();
        headEntity1.setContent("感谢你关注了模型查看");
        // The timestamp is taken in epoch milliseconds while the message is being built, not at
        // send time.
        headEntity1.setPubTime(System.currentTimeMillis());

        AppPushEntity.ObjectContentEntity objectContent = new AppPushEntity.ObjectContentEntity();
        objectContent.setAppId("17");
        objectContent.setHead(headEntity1);

        List<String> sessions = new ArrayList<String>();
        sessions.add("all");

        AppPushEntity entity = new AppPushEntity();
        entity.setBaseRequest(baseRequest);
        entity.setContent("感谢你关注了模型查看,有一个新的模型添加进来");
        // 60 * 60 * 1000 = 3,600,000, one hour in milliseconds; the long literals make the
        // multiplication run in long arithmetic.
        entity.setExpire(60L * 60L * 1000L);
        entity.setMsgType(103);
        entity.setObjectContent(objectContent);
        entity.setSessions(sessions);
        entity.setStatusId("9999");

        List<String> touserNames = new ArrayList<String>();
        // Only one user name goes into the JSON, yet the map below is published to six ids, so
        // every receiver gets an identical payload naming just this one recipient.
        touserNames.add("D82BC1146DCA46CEA37ED3FC71CBD5AC@user");
        entity.setToUserNames(touserNames);

        // Serialization happens once, after every field is set; the map holds a finished string,
        // so later changes to entity would not reach the published JSON.
        properties.put("app", new Gson().toJson(entity));

        // Each call reuses the same map and first argument. If any call throws PublishException,
        // the remaining sends are skipped and the exception propagates out of the method.
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC71CBD5AC", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC71CBD5AF", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC81CBD5AB", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC71CBD5BC", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC71CBD5AD", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC81CBD5CC", properties);

        // This line runs only if all six publish calls returned without throwing.
        System.out.println("publish success.");
    }


    /**
     * 模型发布推送（MsgType=102）
     */
    public static void pushAppMsg102() throws PublishException {
        PushInfrastructure factory = new XMPPPushInfrastructure("push.example", System.getProperty("push.url", "http://192.168.1.22:9090/plugins/push/packet"));
        MessagePublisher messagePublisher = factory.getMessagePublisher();

        HashMap<String, String> properties = new HashMap<String, String>();

        AppPushEntity.BaseRequestEntity baseRequest = new AppPushEntity.BaseRequestEntity();
        baseRequest.setDeviceID("");
        baseRequest.setToken("WorkBench");
        baseRequest.setUid("");

        // Gson writes body lines into the JSON array in the order they are added to this list.
        List<AppPushEntity.ObjectContentEntity.BodyEntity> bodys = new ArrayList<AppPushEntity.ObjectContentEntity.BodyEntity>();
        AppPushEntity.ObjectContentEntity.BodyEntity bodyEntity1 = new AppPushEntity.ObjectContentEntity.BodyEntity();
        bodyEntity1.setContent("发布人    ： 张三");
        AppPushEntity.ObjectContentEntity.BodyEntity bodyEntity2 = new AppPushEntity.ObjectContentEntity.BodyEntity();
        bodyEntity2.setContent("发送部门：设计部");
        AppPushEntity.ObjectContentEntity.BodyEntity bodyEntity3 = new AppPushEntity.ObjectContentEntity.BodyEntity();
        bodyEntity3.setContent("模型名称：发电机本体");
        AppPushEntity.ObjectContentEntity.BodyEntity bodyEntity4 = new AppPushEntity.ObjectContentEntity.BodyEntity();
        bodyEntity4.setContent("文件类型：模型文件");
        bodys.add(bodyEntity1);
        bodys.add(bodyEntity2);
        bodys.add(bodyEntity3);
        bodys.add(bodyEntity4);

        AppPushEntity.ObjectContentEntity.HeadEntity headEntity1 = new AppPushEntity.ObjectContentEntity.HeadEntity();
        headEntity1.setContent("发布了一个新的模型");
        headEntity1.setPubTime(System.currentTimeMillis());

        AppPushEntity.ObjectContentEntity objectContent = new AppPushEntity.ObjectContentEntity();
        objectContent.setBody(bodys);
        objectContent.setAppId("16");
        objectContent.setHead(headEntity1);

        List<String> sessions = new ArrayList<String>();
        sessions.add("all");

        AppPushEntity entity = new AppPushEntity();
        entity.setBaseRequest(baseRequest);
        entity.setContent("发布了一个新的模型");
        entity.setExpire(60L * 60L * 1000L);
        entity.setMsgType(102);
        entity.setObjectContent(objectContent);
        entity.setSessions(sessions);
        entity.setStatusId("9999");

        // Unlike the type 103 push, the entity here names all six receivers, matching the six
        // publish calls below.
        List<String> touserNames = new ArrayList<String>();
        touserNames.add("D82BC1146DCA46CEA37ED3FC71CBD5AC@user");
        touserNames.add("D82BC1146DCA46CEA37ED3FC71CBD5AF@user");
        touserNames.add("D82BC1146DCA46CEA37ED3FC81CBD5AB@user");
        touserNames.add("D82BC1146DCA46CEA37ED3FC71CBD5BC@user");
        touserNames.add("D82BC1146DCA46CEA37ED3FC71CBD5AD@user");
        touserNames.add("D82BC1146DCA46CEA37ED3FC81CBD5CC@user");
        entity.setToUserNames(touserNames);

        properties.put("app", new Gson().toJson(entity));

        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC71CBD5AC", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC71CBD5AF", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC81CBD5AB", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC71CBD5BC", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC71CBD5AD", properties);
        messagePublisher.publish("应用推送", "D82BC1146DCA46CEA37ED3FC81CBD5CC", properties);

        System.out.println("publish success.");
    }

    /**
     * Only the type 103 push runs from here.
     */
    public static void main(String[] args) throws PublishException {
        pushAppMsg103();
    }

}
