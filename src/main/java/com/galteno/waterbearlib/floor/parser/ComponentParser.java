/*
 * Wraps a Gson instance that knows the component hierarchy. buildGson registers a
 * ComponentTypeAdapterFactory whose provider hands over the built-in creators plus the custom
 * creators given to the constructor. parse and toJson go through that instance. parse2List and
 * RemoveNullListDeserializer each use a fresh plain Gson, so component subtype handling does not
 * apply there.
 */
package com.galteno.waterbearlib.floor.parser;

import com.galteno.waterbearlib.floor.parser.typeadapter.ComponentProvider;
import com.galteno.waterbearlib.floor.parser.typeadapter.ComponentTypeAdapterFactory;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;
import com.galteno.waterbearlib.floor.parser.typeadapter.InnerComponentTypeProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 页面组件脚手架的解析
 */

final class ComponentParser {

    /**
     * Built once in the constructor and reused for every parse and toJson call.
     */
    private final Gson mGson;

    public ComponentParser(IComponentTypeCreator... componentTypeCreators) {
        mGson = buildGson(componentTypeCreators);
    }

    public <T> T parse(String json, Class<T> clz) {
        return mGson.fromJson(json, clz);
    }

    /**
     * The reader is not closed here, so the caller keeps ownership of the stream.
     */
    public <T> T parse(InputStream is, Class<T> clz) throws JsonParseException {
        return mGson.fromJson(new InputStreamReader(is), clz);
    }

    public <T> List<T> parse2List(String json,Class<T> componentClass)
            throws JsonParseException {
        // Any failure, such as input that is not a JSON array, is printed and swallowed, and
        // nothing is thrown. The result may be empty or hold only the elements parsed before the
        // error.
        List<T> data = new ArrayList<T>();
        try{
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                data.add(gson.fromJson(elem, componentClass));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public String toJson(Object object) {
        return mGson.toJson(object);
    }

    /***
     * 可以通过扩展gson来扩展组件
     * @param componentTypeCreatorArr 扩展组件
     */
    private Gson buildGson(final IComponentTypeCreator[] componentTypeCreatorArr) {
        GsonBuilder builder = new GsonBuilder();
        // Makes toJson write null fields out instead of leaving them out.
        builder.serializeNulls();

        builder.registerTypeAdapterFactory(new ComponentTypeAdapterFactory() {
            @Override
            protected ComponentProvider componentTypeProvider() {
                return new ComponentProvider() {

                    @Override
                    public IComponentTypeCreator[] innerComponentTypes() {
                        // Each call builds a new provider, so each call returns a freshly filled
                        // array of the seventeen built-in creators.
                        return new InnerComponentTypeProvider().provider();
                    }

                    @Override
                    public IComponentTypeCreator[] customComponents() {
                        return componentTypeCreatorArr;
                    }
                };
            }
        });


        return builder.create();
    }

    /**
     * 去除数组元素中的Null元素
     * @param jsonElement json元素
     */
    private static void removeNullElementInArray(JsonElement jsonElement){
        if (jsonElement.isJsonArray()){
            JsonArray array = jsonElement.getAsJsonArray();
            for (int i = 0;i < array.size(); i++){
                JsonElement element = array.get(i);
                if (element.isJsonNull()){
                    // Stepping i back keeps the element that slid into position i from being
                    // skipped.
                    array.remove(i);
                    i--;
                }else{
                    removeNullElementInArray(element);
                }
            }
        }else if (jsonElement.isJsonObject()){
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Set<String> keys = jsonObject.keySet();
            for (String key: keys) {
                JsonElement jsonElementTmp = jsonObject.get(key);
                if (jsonElementTmp.isJsonArray() || jsonElementTmp.isJsonObject()){
                    removeNullElementInArray(jsonElementTmp);
                }
            }
        }
    }

    /**
     * Strips null elements at every depth, changing the input tree in place, then deserializes the
     * list with a plain Gson for the requested list type.
     */
    public static class RemoveNullListDeserializer<T> implements JsonDeserializer<List<T>> {
        @Override
        public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            removeNullElementInArray(json);
            Gson gson = new Gson();
            List<T> list=gson.fromJson(json, typeOfT);
            return list;
        }
    }


}
