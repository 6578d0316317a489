// Stand-in for the HN union ad SDK: the remote switches' answer.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String value);

    void onFail(String erroMsg);
}
