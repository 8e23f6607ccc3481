/*
 * A parse error that gathers JSON path fragments as it travels up. The constructor can record an
 * initial path, and each appendJsonPath call, such as the one SubTypeReadWriteAdapter makes before
 * rethrowing, adds an outer one. getMessage puts the fragments after the base message.
 */
package com.galteno.waterbearlib.floor.typeadapter;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 附带Json路径的异常{@link JsonParseException}
 */
public class JsonSyntaxWithPathException extends JsonParseException {
    private final List<String> mJsonPath = new ArrayList<>();

    /**
     * 构造方法
     *
     * @param message 错误信息
     */
    public JsonSyntaxWithPathException(String message) {
        super(message);
    }

    /**
     * 构造方法
     *
     * @param message        错误信息
     * @param initJsonSyntax 初始化时的Json路径
     */
    public JsonSyntaxWithPathException(String message, String initJsonSyntax) {
        super(message);
        mJsonPath.add(initJsonSyntax);
    }

    /**
     * 追加Json路径
     *
     * @param jsonSyntax Json路径
     */
    public void appendJsonPath(String jsonSyntax) {
        mJsonPath.add(jsonSyntax);
    }

    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        if (!mJsonPath.isEmpty()) {
            // Walks from the last appended entry back to the first and joins them with no
            // separator, so entries "a" then "b" end the message with "context: ba". With no
            // entries the message ends in "context: ".
            ListIterator<String> iteratorJsonPath = mJsonPath.listIterator(mJsonPath.size());
            sb.append(iteratorJsonPath.previous());
            while (iteratorJsonPath.hasPrevious()) {
                sb.append(iteratorJsonPath.previous());
            }
        }

        return super.getMessage() + ", context: " + sb.toString();
    }

}
