/*
 * Turns an encrypted BeanResponse into a typed response object inside an RxJava map step. Each
 * branch decodes the Base64 key and body carried by the BeanResponse, decrypts the body with
 * AesCipher under that key, and parses the resulting JSON with the holder's Gson into the class
 * picked by kind. Some branches also write a log line. UploadObserver places instances between
 * service.request(...) and its main-thread consumers, using kinds 9, 11, 12 and 13. Any exception
 * thrown while mapping ends the stream and reaches the subscriber's error consumer.
 */
package app.net.auth;

import app.ble.support.AesCipher;
import app.ble.support.Base64Utils;
import app.ble.support.StringUtils;
import app.core.AppLogger;
import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.BeanResponse;
import com.quanerix.cgmblelib.network.entity.email.EmailCheckResponse;
import com.quanerix.cgmblelib.network.entity.follow.FollowResponse;
import com.quanerix.cgmblelib.network.entity.load.LoadGlucoseResponse;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginResponse;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginResponse2;
import com.quanerix.cgmblelib.network.entity.signUp2.Registered2Response;
import com.quanerix.cgmblelib.network.entity.upload.GlucoseResponse;
import com.quanerix.cgmblelib.network.entity.videoUrl.VideoResponse;

public final class ResponseMapper implements Function<Object, Object> {
    /**
     * Picks the target class and log line. Kinds 0 to 17 each have their own case, and any other
     * value, including a negative one, falls to the default branch. Because it is final, a mapper
     * built for one endpoint cannot be reused for another.
     */
    public final int kind;
    /**
     * Only its gson field is read; the service and disposables are not touched here.
     */
    public final ApiHolder holder;

    /**
     * The holder must carry a Gson, as ApiClient.apiHolder does. The kind is
     * fixed for the life of the instance.
     */
    public ResponseMapper(ApiHolder kin, int i) {
        this.kind = i;
        this.holder = kin;
    }

    @Override
    public final Object apply(Object bean) throws Exception {
        switch (this.kind) {
            case 0:
                ApiHolder kin = holder;
                // Fails with a NullPointerException when the holder is null, before any cast or
                // decryption is attempted.
                kin.getClass();
                // An item that is not a BeanResponse throws ClassCastException, which map passes
                // to onError.
                BeanResponse beanResponse = (BeanResponse) bean;
                // The key travels with each response and is decoded afresh every time; nothing is
                // cached between calls.
                byte[] key = Base64Utils.decode(beanResponse.getKey());
                String json = AesCipher.decrypt(Base64Utils.decode(beanResponse.getBody()), key);
                // If Gson yields null, for example from blank decrypted text, RxJava 2's map
                // rejects it and signals a NullPointerException downstream instead of an item.
                return (Registered2Response) kin.gson.fromJson(json, Registered2Response.class);
            case 1:
                ApiHolder kin2 = holder;
                kin2.getClass();
                BeanResponse beanResponse2 = (BeanResponse) bean;
                byte[] key2 = Base64Utils.decode(beanResponse2.getKey());
                String json2 = AesCipher.decrypt(Base64Utils.decode(beanResponse2.getBody()), key2);
                // This is the only case besides the default that logs the checkEmail line.
                AppLogger.debug("checkEmail response received");
                return (EmailCheckResponse) kin2.gson.fromJson(json2, EmailCheckResponse.class);
            case 2:
                ApiHolder kin3 = holder;
                kin3.getClass();
                BeanResponse beanResponse3 = (BeanResponse) bean;
                byte[] key3 = Base64Utils.decode(beanResponse3.getKey());
                String json3 = AesCipher.decrypt(Base64Utils.decode(beanResponse3.getBody()), key3);
                // Kinds 2, 6, 9, 12 and 17 behave identically: a BaseResponse with no log line.
                return (BaseResponse) kin3.gson.fromJson(json3, BaseResponse.class);
            case 3:
                ApiHolder kin4 = holder;
                kin4.getClass();
                BeanResponse beanResponse4 = (BeanResponse) bean;
                byte[] key4 = Base64Utils.decode(beanResponse4.getKey());
                String json4 = AesCipher.decrypt(Base64Utils.decode(beanResponse4.getBody()), key4);
                return (LoginResponse) kin4.gson.fromJson(json4, LoginResponse.class);
            case 4:
                ApiHolder kin5 = holder;
                kin5.getClass();
                BeanResponse beanResponse5 = (BeanResponse) bean;
                byte[] key5 = Base64Utils.decode(beanResponse5.getKey());
                String json5 = AesCipher.decrypt(Base64Utils.decode(beanResponse5.getBody()), key5);
                // Same result type as kind 2; the only difference is this debug line.
                AppLogger.debug("getEmailCode response received");
                return (BaseResponse) kin5.gson.fromJson(json5, BaseResponse.class);
            case 5:
                ApiHolder kin6 = holder;
                kin6.getClass();
                BeanResponse beanResponse6 = (BeanResponse) bean;
                byte[] key6 = Base64Utils.decode(beanResponse6.getKey());
                String json6 = AesCipher.decrypt(Base64Utils.decode(beanResponse6.getBody()), key6);
                return (FollowResponse) kin6.gson.fromJson(json6, FollowResponse.class);
            case 6:
                ApiHolder kin7 = holder;
                kin7.getClass();
                BeanResponse beanResponse7 = (BeanResponse) bean;
                byte[] key7 = Base64Utils.decode(beanResponse7.getKey());
                String json7 = AesCipher.decrypt(Base64Utils.decode(beanResponse7.getBody()), key7);
                return (BaseResponse) kin7.gson.fromJson(json7, BaseResponse.class);
            case 7:
                ApiHolder kin8 = holder;
                kin8.getClass();
                BeanResponse beanResponse8 = (BeanResponse) bean;
                byte[] key8 = Base64Utils.decode(beanResponse8.getKey());
                String json8 = AesCipher.decrypt(Base64Utils.decode(beanResponse8.getBody()), key8);
                AppLogger.info("loadGlucoseResponse received");
                // Kinds 7, 8, 11, 13 and 15 log at info level, while the other logging kinds use
                // debug.
                return (LoadGlucoseResponse) kin8.gson.fromJson(json8, LoadGlucoseResponse.class);
            case 8:
                ApiHolder kin9 = holder;
                kin9.getClass();
                BeanResponse beanResponse9 = (BeanResponse) bean;
                byte[] key9 = Base64Utils.decode(beanResponse9.getKey());
                String json9 = AesCipher.decrypt(Base64Utils.decode(beanResponse9.getBody()), key9);
                AppLogger.info("response received");
                return (VideoResponse) kin9.gson.fromJson(json9, VideoResponse.class);
            case 9:
                ApiHolder kin10 = holder;
                kin10.getClass();
                BeanResponse beanResponse10 = (BeanResponse) bean;
                byte[] key10 = Base64Utils.decode(beanResponse10.getKey());
                String json10 = AesCipher.decrypt(Base64Utils.decode(beanResponse10.getBody()), key10);
                return (BaseResponse) kin10.gson.fromJson(json10, BaseResponse.class);
            case 10:
                ApiHolder kin11 = holder;
                kin11.getClass();
                BeanResponse beanResponse11 = (BeanResponse) bean;
                byte[] key11 = Base64Utils.decode(beanResponse11.getKey());
                String json11 = AesCipher.decrypt(Base64Utils.decode(beanResponse11.getBody()), key11);
                AppLogger.debug("logout response received");
                return (BaseResponse) kin11.gson.fromJson(json11, BaseResponse.class);
            case 11:
                ApiHolder kin12 = holder;
                kin12.getClass();
                BeanResponse beanResponse12 = (BeanResponse) bean;
                byte[] key12 = Base64Utils.decode(beanResponse12.getKey());
                String json12 = AesCipher.decrypt(Base64Utils.decode(beanResponse12.getBody()), key12);
                // Example: UploadObserver kind 2 builds this mapper with 11, so a device upload
                // reply becomes a BaseResponse and logs this line. Kind 13, used by event uploads,
                // gives the same result and log text.
                AppLogger.info("GlucoseResponse received");
                return (BaseResponse) kin12.gson.fromJson(json12, BaseResponse.class);
            case 12:
                ApiHolder kin13 = holder;
                kin13.getClass();
                BeanResponse beanResponse13 = (BeanResponse) bean;
                byte[] key13 = Base64Utils.decode(beanResponse13.getKey());
                String json13 = AesCipher.decrypt(Base64Utils.decode(beanResponse13.getBody()), key13);
                return (BaseResponse) kin13.gson.fromJson(json13, BaseResponse.class);
            case 13:
                ApiHolder kin14 = holder;
                kin14.getClass();
                BeanResponse beanResponse14 = (BeanResponse) bean;
                byte[] key14 = Base64Utils.decode(beanResponse14.getKey());
                String json14 = AesCipher.decrypt(Base64Utils.decode(beanResponse14.getBody()), key14);
                AppLogger.info("GlucoseResponse received");
                return (BaseResponse) kin14.gson.fromJson(json14, BaseResponse.class);
            case 14:
                ApiHolder kin15 = holder;
                kin15.getClass();
                BeanResponse beanResponse15 = (BeanResponse) bean;
                byte[] key15 = Base64Utils.decode(beanResponse15.getKey());
                String json15 = AesCipher.decrypt(Base64Utils.decode(beanResponse15.getBody()), key15);
                // This is the only kind producing LoginResponse2; kind 3 produces LoginResponse
                // instead.
                return (LoginResponse2) kin15.gson.fromJson(json15, LoginResponse2.class);
            case 15:
                ApiHolder kin16 = holder;
                kin16.getClass();
                BeanResponse beanResponse16 = (BeanResponse) bean;
                byte[] key16 = Base64Utils.decode(beanResponse16.getKey());
                String json16 = AesCipher.decrypt(Base64Utils.decode(beanResponse16.getBody()), key16);
                AppLogger.info("GlucoseResponse received");
                return (GlucoseResponse) kin16.gson.fromJson(json16, GlucoseResponse.class);
            case 16:
                ApiHolder kin17 = holder;
                kin17.getClass();
                BeanResponse beanResponse17 = (BeanResponse) bean;
                byte[] key17 = Base64Utils.decode(beanResponse17.getKey());
                String json17 = AesCipher.decrypt(Base64Utils.decode(beanResponse17.getBody()), key17);
                // Identical to kind 10, including the log text.
                AppLogger.debug("logout response received");
                return (BaseResponse) kin17.gson.fromJson(json17, BaseResponse.class);
            case 17:
                ApiHolder kin18 = holder;
                kin18.getClass();
                BeanResponse beanResponse18 = (BeanResponse) bean;
                byte[] key18 = Base64Utils.decode(beanResponse18.getKey());
                String json18 = AesCipher.decrypt(Base64Utils.decode(beanResponse18.getBody()), key18);
                return (BaseResponse) kin18.gson.fromJson(json18, BaseResponse.class);
            // An unknown kind still decrypts and parses as BaseResponse rather than failing, and
            // logs the same text as kind 1.
            default:
                ApiHolder kin19 = holder;
                kin19.getClass();
                BeanResponse beanResponse19 = (BeanResponse) bean;
                byte[] key19 = Base64Utils.decode(beanResponse19.getKey());
                String json19 = AesCipher.decrypt(Base64Utils.decode(beanResponse19.getBody()), key19);
                AppLogger.debug("checkEmail response received");
                return (BaseResponse) kin19.gson.fromJson(json19, BaseResponse.class);
        }
    }
}
