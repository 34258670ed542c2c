/*
 * Base for callbacks that want the success data as a typed object. The constructor reads the type
 * argument of the concrete subclass. onSuccess, called by the requester on a worker thread, parses
 * the data into that class, or into a list of it for JSON arrays, and stores the result in tag.
 * The requester later passes that tag to onDataParsed on the handler thread.
 */
package com.evronia.sport.rest.http;

import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.ObjectUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class JsonHttpCallback<T> implements HttpCallback {
    private Class<T> entityClass;

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    @SuppressWarnings("unchecked")
    public JsonHttpCallback() {
        try {
            // Example: new JsonHttpCallback<User>(){} yields User, and
            // JsonHttpCallback<List<User>> also yields User, the element type. Any failure, such
            // as a superclass without type arguments, leaves entityClass null.
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type type2 = type.getActualTypeArguments()[0];
                if (type2 instanceof ParameterizedType) {
                    entityClass = (Class<T>) ((ParameterizedType) type2).getActualTypeArguments()[0];
                } else {
                    entityClass = (Class<T>) type.getActualTypeArguments()[0];
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the last parsed result, a List for array data and otherwise a T; it is set on the
     * worker thread and read on the handler thread.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


    @Override
    public void onResponse(String url) {
    }

    @Override
    public abstract void onError(String errcode, String errinfo);

    @Override
    public void onSuccess(String dd) {
        String data2 = dd.toString();
        // Empty data or the JSON empty string "" leaves tag untouched and skips parsing.
        if (ObjectUtils.isEmpty(data2) || data2.trim().equalsIgnoreCase("\"\"")) {
            return;
        }
        try {
            // Needs a public no-arg constructor on T; any exception, including a null entityClass,
            // is rethrown so the requester reports it through onError.
            T obj = entityClass.newInstance();
            // Only a leading [ chooses the list parse; array text with leading whitespace goes to
            // the object parse.
            if (data2.startsWith("[")) {
                List<?> list = JsonUtil.parseListOf(data2, obj.getClass());
                setTag(list);
            } else {
                T obj2 = JsonUtil.fromJsonClass(data2, obj.getClass());
                setTag(obj2);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public abstract void onDataParsed(T t);

    @Override
    public abstract void onFailure(String failure);
}
