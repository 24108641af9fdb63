/*
 * String key-value holder for request parameters: put stores the value's toString, and
 * toNameValuePairs turns the map into Apache HttpClient pairs for form posts. It is a HashMap, so
 * putting a key again replaces the old value and the order of the pairs is not fixed.
 */
package cn.Velmeria.PhonePlus.service.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Post / Get参数容器
 */
public class HttpPostParams {

    private HashMap<String, String> params = new HashMap<>();

    /**
     * 添加一组参数
     *
     * @param key
     */
    public void put(String key, Object value) {
        // A null value throws NullPointerException from toString.
        params.put(key, value.toString());
    }

    /**
     * 获取一组参数
     *
     * @param key 参数名字
     * @return key对应的参数，
     */
    public String get(String key) {
        return params.get(key);
    }

    public Set<String> keys() {
        return params.keySet();
    }

    public List<NameValuePair> toNameValuePairs() {
        HashMap<String, String> ps = params;
        List<NameValuePair> ret = new ArrayList<>(ps.size());
        for (String key : ps.keySet()) {
            ret.add(new BasicNameValuePair(key, ps.get(key)));
        }
        return ret;
    }

    @Override
    public String toString() {
        return "HttpPostParams:" + params.toString();
    }
}
