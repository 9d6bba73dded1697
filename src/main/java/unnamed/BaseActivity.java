/*
 * Base for the app's activities, giving them the app-wide GameSettings from BaseApplication, an
 * ApiService client and an RxJava scheduler transformer. A subclass supplies its layout through
 * getLayoutId and must call super.onCreate before touching bound views.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sets the subclass's layout and binds its views before the subclass's onCreate code runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // bind must follow setContentView, because it finds the annotated views in the content
        // that was just set.
        ButterKnife.bind(this);
    }

    public abstract int getLayoutId();

    public GameSettings getGameStorage() {
        return ((BaseApplication) getApplication()).getSettings();
    }

    public ApiService getApiService() {
        // Every call builds a new Retrofit instance and ApiService proxy against the api_base_url
        // string resource. Gson reads JSON bodies, and the RxJava2 adapter lets methods return
        // Single.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Subscribes on the io scheduler and delivers the result on the main thread.
     */
    public <T> SingleTransformer<T, T> applySchedulers() {
        return single -> single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
