/*
 * Retrofit callback base that calls onSuccess only for a successful response that has a body.
 */
package cn.quavotia.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful body to onSuccess; failures are ignored.
 */
public abstract class QuavotiaCallback<T> implements Callback<T> {

	public abstract void onSuccess(T body);

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		// A non-2xx status, or a success with no body such as a 204, never reaches onSuccess.
		if (response.isSuccessful() && response.body() != null) {
			onSuccess(response.body());
		}
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
	}

}
