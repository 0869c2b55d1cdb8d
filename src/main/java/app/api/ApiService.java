package app.api;

import cwmoney.model.einvoice.PrizeBean;

import d.h.d.p_2;

import f.c.o_2;

import java.util.HashMap;

import p.c.b_2;
import p.c.c_2;
import p.c.d_2;
import p.c.e_2;
import p.c.l_2;
import p.c.q;
import p.c.r;
import p.c.u;

/**
 * 定義每個API種類
 *
 */
public interface ApiService {

    /**
     * GET /cwmoney_toast_ad
     */
    @e_2("cwmoney_toast_ad")
    o_2<p_2> getToastAd(
            @r HashMap<String, String> params
    );

    /**
     * GET /cwmoney_home_ad
     */
    @e_2("cwmoney_home_ad")
    o_2<p_2> getHomeAd(
            @r HashMap<String, String> params
    );

    /**
     * GET /cwmoney_list_ad
     */
    @e_2("cwmoney_list_ad")
    o_2<p_2> getListAd(
            @r HashMap<String, String> params
    );

    /**
     * GET /cwmoney_broadcast
     */
    @e_2("cwmoney_broadcast")
    o_2<p_2> getBroadcast(
            @r HashMap<String, String> params
    );

    /**
     * GET /a/wallet
     */
    @e_2("a/wallet")
    o_2<p_2> getWallet(
            @q("access_token") String access_token
    );

    /**
     * GET /a/subscribe
     */
    @e_2("a/subscribe")
    o_2<p_2> subscribe(
            @q("access_token") String access_token,
            @q("uuid") String uuid
    );

    /**
     * GET /a/subscribe
     */
    @e_2("a/subscribe")
    o_2<p_2> getSubscription(
            @q("access_token") String access_token
    );

    /**
     * GET /a/version
     */
    @e_2("a/version")
    o_2<p_2> getVersion(
            @q("os") String os,
            @q("package") String pkg,
            @q("ver") String ver
    );

    /**
     * GET /a/bouns-list
     */
    @e_2("a/bouns-list")
    o_2<p_2> getBonusList(
            @r HashMap<String, String> params
    );

    /**
     * GET /cwmoney_new_content
     */
    @e_2("cwmoney_new_content")
    o_2<p_2> getNewContent();

    /**
     * POST /a/gain-bouns
     */
    @d_2
    @l_2("a/gain-bouns")
    o_2<p_2> postGainBonus(@q("access_token") String access_token,
                                   @c_2 HashMap<String, String> params);

    /**
     * POST /einv/register-one
     */
    @d_2
    @l_2("einv/register-one")
    o_2<p_2> postRegisterOne(@c_2 HashMap<String, String> params);

    /**
     * GET /fisc/api/currency
     */
    @e_2("fisc/api/currency")
    o_2<p_2> getCurrency();

    /**
     * POST /a/coupon
     */
    @d_2
    @l_2("a/coupon")
    o_2<p_2> postCoupon(@q("access_token") String access_token,
                                @b_2("code") String code);

    /**
     * POST /a/invraw
     */
    @d_2
    @l_2("a/invraw")
    o_2<p_2> postInvoiceRaw(@q("access_token") String access_token,
                                    @q("mac") String mac_code,
                                    @c_2 HashMap<String, String> params);

    /**
     * POST 到指定的完整網址
     */
    @d_2
    @l_2
    o_2<p_2> postByUrl(@u String url,
                               @c_2 HashMap<String, String> params);

    /**
     * POST /einv/login
     */
    @d_2
    @l_2("einv/login")
    o_2<p_2> postEinvLogin(@c_2 HashMap<String, String> params);

    /**
     * GET /a/prize/{PERIOD}
     */
    @e_2("a/prize/{PERIOD}")
    o_2<PrizeBean> getPrize(@p.c.p_2("PERIOD") String prizePeriod);

    /**
     * POST /a/auth
     */
    @d_2
    @l_2("a/auth")
    o_2<p_2> postAuth(@b_2("app_id") String appId,
                              @b_2("auth_token") String authToken);

    /**
     * POST /api/Members/login
     */
    @d_2
    @l_2
    o_2<p_2> postLogin(@u String url,
                               @b_2("email") String email,
                               @b_2("password") String password);

    /**
     * POST /a/messagingtoken
     */
    @d_2
    @l_2("a/messagingtoken")
    o_2<p_2> postMessagingToken(@q("access_token") String access_token,
                                        @c_2 HashMap<String, String> params);
}
