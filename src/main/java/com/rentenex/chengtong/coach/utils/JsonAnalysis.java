/*
 * Turns server response strings into objects for the rest of the app. It reads the resp_code and
 * msg envelope that HttpRequestCallBack uses to tell success from error. It maps a whole body, or
 * one top-level field, with Gson. It also reads single values or the user profile from the "data"
 * object. The hand-parsed methods catch parse errors, print them and return whatever was built so
 * far, so callers see a bare entity or null instead of an exception.
 */
package com.rentenex.chengtong.coach.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rentenex.chengtong.coach.entity.HttpClientEntity;
import com.rentenex.chengtong.coach.entity.UserEntity;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json
 */
public class JsonAnalysis {

    private static Gson gson = new Gson();
    private static final JsonParser jsonParser = new JsonParser();

    /**
     * 获取服务端返回报文
     * @param result
     * @return
     */
    public static HttpClientEntity getHttpClientEntity(String result) {
        // This entity is returned even when parsing fails; its code and message then keep whatever
        // the entity's constructor set.
        HttpClientEntity httpClientEntity = new HttpClientEntity();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-numeric resp_code becomes -1, which the callback treats as an error
            // because only 0 counts as success.
            int code = jsonObject.optInt("resp_code", -1);
            String message = jsonObject.optString("msg");
            httpClientEntity.setCode(code);
            httpClientEntity.setMsg(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return httpClientEntity;
    }

    public static <T>T analysisJson(String result,Type type){

        return gson.fromJson(result,type);
    }

    public static <T>T analysisJson(String result,Type type,String key){

        // Parsing happens outside the try block, so malformed JSON throws to the caller, while a
        // body that is valid JSON but not an object is caught below.
        JsonElement jsonElement=jsonParser.parse(result);

        JsonElement targetElement = null;
        try {

            Set<Map.Entry<String, JsonElement>> setJsons = jsonElement.getAsJsonObject().entrySet();

            for(Map.Entry<String, JsonElement> entry:setJsons){
                String name=entry.getKey();
                if(name.equals(key)){
                    targetElement=entry.getValue();
                }
            }

        }catch (Exception e){
        e.printStackTrace();
        }
        // If no top-level field matches the key, the element stays null and Gson returns null for
        // it.
        return gson.fromJson(targetElement,type);
    }

    /**
     * 解析json
     * @param result
     * @param cls
     * @return
     */
    public static <T> T analysisJson(String result,Class<T> cls){

        return gson.fromJson(result,cls);
    }
    /**
     * 解析登陆时返回的验证码
     * @param result
     * @return
     */
    public static String analysisValidateCode(String result){

        String code=null;

        try {
            // getJSONObject throws when "data" is absent or not an object, which leaves the result
            // null; a missing "code" inside it gives an empty string instead.
            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
            code=jsonObject.optString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    public static String analysisCoachPeriod(String result){

        String period = null;
        try {
            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
            period=jsonObject.optString("period");
        }catch (Exception e){
            e.printStackTrace();
        }

        return period;
    }

    public static UserEntity analysisUser(String result){
        UserEntity userEntity=null;
        try {
            // The instance is fetched only after "data" is found, so a response without it returns
            // null and leaves the getInstance object untouched; absent fields are set to empty
            // strings.
            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
            userEntity=UserEntity.getInstance();
            userEntity.setName(jsonObject.optString("name"));
            userEntity.setPhoto(jsonObject.optString("photo"));
            userEntity.setScore(jsonObject.optString("score"));
            userEntity.setId(jsonObject.optString("id"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userEntity;
    }
}
