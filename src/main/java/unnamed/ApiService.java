/*
 * Retrofit GET to handshake, sending token and android_id as query parameters and answering with
 * one Handshake.
 */
package unnamed;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("handshake")
    Single<Handshake> handshake(@Query("token") String token, @Query("android_id") String androidId);
}
