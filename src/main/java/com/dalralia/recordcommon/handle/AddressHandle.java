/*
 * Wraps the address endpoints of the selected project: fetching the address list, adding, editing
 * and deleting an address. Each method builds form parameters that always include the project id
 * read from MyApplication.cacheConfig under StorageKey.selectedProjectId. It posts them through
 * OkGoHttpRequestHandle.onPostRequest_Param with the caller's tag and hands the outcome to the
 * caller's listener from inside the request callback. Only getAddress reads the response body; the
 * other three pass on just the code and message.
 */
package com.dalralia.recordcommon.handle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.AddressEntity;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.okgo.IHttpRequestCallBack;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as a singleton through getInstance. The instance lives in the nested holder class, so it is
 * built the first time getInstance touches that class, and JVM class initialisation creates it
 * once.
 */
public class AddressHandle {
    public static AddressHandle getInstance()
    {
        return AddressHandleBinder.mAddressHandle;
    }

    private static class AddressHandleBinder
    {
        public static AddressHandle mAddressHandle = new AddressHandle();
    }

    /**
     * Callback for getAddress.
     */
    public interface IAddressLister{
        void onResult(int code,String error,List<AddressEntity> arrAddrs);//error是错误，arrAddrs是返回的地址列表。
    }

    /**
     * 获取会议或事项的地址
     * @param tag 方法的tag
     * @param iAddressLister 返回回调
     */
    public void getAddress(final Object tag,final IAddressLister iAddressLister) {
        HttpParams params = new HttpParams();
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.addressListApi, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {

                //解析数据
                List<AddressEntity> arrAddress=new ArrayList<>();


                // Both checks matter. A non-OK code or an empty body leaves arrAddress as the
                // empty list created above, so listeners can iterate without a null check.
                // Otherwise fastjson reads the body as a JSON array of AddressEntity.
                if(code==HttpResponseCode.Result_OK
                        &&!TextUtils.isEmpty(result)
                        )
                {
                    arrAddress= JSON.parseArray(result,AddressEntity.class);
                }

                //返回结果
                iAddressLister.onResult(code,msg,arrAddress);
            }
        });


    }

    /**
     * 添加会议或事项的地址
     * @param tag 标记位
     * @param address 地址
     * @param isDefault 是否默认
     */
    public void addAdrs(final Object tag, final String address, final int isDefault, final ICommonListener iCommonListener)
    {
        // isDefault is sent as the int flag passed in. The server body is ignored, and only code
        // and msg reach the listener.
        HttpParams params = new HttpParams();
        params.put("address", address);
        params.put("isDefault", isDefault);
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.addAddressApi,
                tag, params,
                new IHttpRequestCallBack() {
                    @Override
                    public void onResult(int code, String msg, String result) {

                        //返回结果
                        iCommonListener.onResult(code,msg);

                    }
                });

    }

    /**
     * 编辑地址
     * @param tag 标记位
     * @param addressId 地址id
     * @param address 地址名字
     * @param isDefault 是否默认
     */
    public void editAdrs(final Object tag, final String addressId,final String address, final int isDefault, final ICommonListener iCommonListener)
    {
        // Sends the same fields as addAdrs plus the address id under "id", which picks the address
        // to change.
        HttpParams params = new HttpParams();
        params.put("id", addressId);
        params.put("address", address);
        params.put("isDefault", isDefault);
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.editAddressApi,
                tag, params,
                new IHttpRequestCallBack() {
                    @Override
                    public void onResult(int code, String msg, String result) {

                        //返回结果
                        iCommonListener.onResult(code,msg);

                    }
                });

    }


    /**
     * 删除地址
     * @param tag 标记位
     * @param addressId 地址id
     */
    public void deleteAdrs(final Object tag, final String addressId, final ICommonListener iCommonListener)
    {
        // Only the id and the project id are sent, because the text and the default flag are not
        // needed to delete.
        HttpParams params = new HttpParams();
        params.put("id", addressId);
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.deleteAddressApi,
                tag, params,
                new IHttpRequestCallBack() {
                    @Override
                    public void onResult(int code, String msg, String result) {

                        //返回结果
                        iCommonListener.onResult(code,msg);

                    }
                });

    }

}
