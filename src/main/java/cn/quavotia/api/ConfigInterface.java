/*
 * Retrofit declarations for the VIP product, a prepay order and the order check. Each path is
 * relative to the base URL that the Retrofit instance is built with.
 */
package cn.quavotia.api;

import cn.quavotia.model.PrepayResponse;
import cn.quavotia.model.Product;
import cn.quavotia.model.config.BaseOrder;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The VIP product, its payment and the VIP check, on the common API.
 */
public interface ConfigInterface {

	@GET("product/vip")
	Call<Product> getVipProduct();

	/**
	 * Sent as a form body with one field per parameter; the price goes as the float's text form.
	 */
	@FormUrlEncoded
	@POST("order/prepay")
	Call<PrepayResponse> prepayWechat(@Field("subject") String subject, @Field("ip") String ip,
			@Field("price") float price, @Field("productId") int productId, @Field("uniqueId") String uniqueId,
			@Field("unionId") String unionId);

	@GET("order/check")
	Call<List<BaseOrder>> checkVip(@Query("uniqueId") String uniqueId, @Query("unionId") String unionId);

}
