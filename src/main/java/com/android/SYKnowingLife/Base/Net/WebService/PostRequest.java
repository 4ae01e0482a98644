/*
 * Sends one JSON POST through Volley and turns the reply into a T. The constructor builds the URL
 * and keeps the body, signature and phone parameter, which getBody and getHeaders later hand to
 * Volley. parseNetworkResponse decodes the reply bytes and maps them with Gson onto mClass, or
 * passes the text through when mClass is null. deliverResponse then gives the result, with the
 * request tag, to the listener.
 */
package com.android.SYKnowingLife.Base.Net.WebService;

import android.util.Log;

import com.android.SYKnowingLife.Constant;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;


/**
 * 用Volley 提交数据
 *
 * @param <T>
 */
public class PostRequest<T> extends Request<T> {

    /**
     * Path segment placed between the service base URL and the action name.
     */
    private static final String POSTVERSION = "v10";
    private Response.Listener<T> mListener = null;
    private Class<T> mClass;
    private String postBody;
    private String signature;
    private String paramPhone;

    public PostRequest(String actionName, String postBody,
                       String signature, String paramPhone, Class<T> mClass,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, getUrl(actionName), errorListener);
        this.postBody = postBody;
        this.signature = signature;
        this.paramPhone = paramPhone;
        this.mClass = mClass;
        this.mListener = listener;
    }

    /**
     * Static because it runs inside the super constructor call. For action "Login" the URL is the
     * service URL followed by "v10/Login".
     */
    private static String getUrl(String actionName) {
        return new StringBuilder().append(Constant.getServiceURL())
                .append(POSTVERSION).append("/")
                .append(actionName).toString();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] mBytes = postBody.getBytes();
        if (mBytes == null) {
            mBytes = super.getBody();
        }
        return mBytes;
    }

    private static final String contentType = "application/json;charset=utf-8";

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Charset", "UTF-8");
        headers.put("Accept", "application/json");
        // Both values come from the constructor, so every send of this request carries the same
        // signature and phone parameter.
        headers.put("Signature", signature);
        headers.put("MobileParam", paramPhone);
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> mResponse;
        try {
            String Charset = HttpHeaderParser.parseCharset(response.headers);
            // Decodes with the charset named in the response headers, as parsed by Volley.
            String WebResult = new String(response.data, Charset);
            T result = null;
            if (mClass != null) {
                Gson mGson = new Gson();
                result = mGson.fromJson(WebResult, mClass);
            } else {
                // With no target class the decoded text itself is the result, so T is expected to
                // be String in that case.
                result = (T) WebResult;
            }
            mResponse = Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.e("GsonRequest", e.getMessage());
            mResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Log.e("GsonRequest", e.getMessage());
            mResponse = Response.error(new ParseError(e));
        }

        return mResponse;
    }

    @Override
    protected void deliverResponse(Object tag, T response) {
        mListener.onResponse(tag, response);
    }

}
