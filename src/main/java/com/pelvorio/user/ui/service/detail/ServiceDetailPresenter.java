/*
 * Loads a service in two steps for ServiceDetailActivity. loadService fetches the service through
 * AssetRepository. On success a second request fetches the detail JSON for the same id, and its
 * data.coordinate is reverse geocoded on a background thread into a string map holding lat, lon,
 * name, address, the raw json and, when present, open_hours. The service and the map reach the
 * view through onServiceLoaded on the main thread. Each error path calls showError and turns the
 * spinner off, and both requests are registered as cancellable calls.
 */
package com.pelvorio.user.ui.service.detail;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.service.ServiceContract;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceDetailPresenter extends BasePresenter implements ServiceContract
        .ServiceDetailAction {
    private ServiceContract.ServiceDetailView view;
    private Context mContext;

    /**
     * This context is used for the repository request; loadService's own context argument is used
     * for the second request and the Geocoder.
     */
    ServiceDetailPresenter(ServiceContract.ServiceDetailView view, Context context) {
        this.view = view;
        mContext = context;
    }

    @Override
    public void loadService(final int id, final Context context) {
        // The spinner stays on after the first request succeeds and is turned off only once the
        // second request ends.
        view.setProgressIndicator(true);

        RemoteCallback.Load<AssetService> callback = new RemoteCallback.Load<AssetService>() {
            @Override
            public void onDataLoaded(AssetService data) {
                getServiceDetailForLatLons(id,context, data);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                view.setProgressIndicator(false);
                view.showError(msg);
            }

            @Override
            public void onFailed(String msg) {
                view.setProgressIndicator(false);
                view.showError(msg);
            }
        };
        addAsCancellableCall(AssetRepository.serviceDetail(id, mContext, callback));
    }
    private void getServiceDetailForLatLons(int id, final Context context, final AssetService data){
        // Registered before enqueue, so a cancel can reach the call while it is still in flight.
        Call<ResponseBody> call = ApiService.getInstance(context).getServiceDetailForLatLon(id);
        addAsCancellableCall(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.isSuccessful()){
                        if(response.body()!=null){
                            // The body stream is read once here, and jsonResponse is reused for
                            // the raw "json" entry.
                            String jsonResponse = response.body().string();
                            Gson gson = new Gson();
                            // A response without a "data" object throws here and is handled by the
                            // outer catch.
                            JsonObject jsonObject = new JsonParser().parse(jsonResponse).getAsJsonObject()
                                    .get("data").getAsJsonObject();
                            if(jsonObject.has("coordinate")) {
                                JsonObject coordinate = jsonObject.get("coordinate").getAsJsonObject();

                                HashMap<String, String> map = new HashMap<>();

                                // toString gives the JSON text of each value, so latitude 1.5 is
                                // stored as "1.5". A value sent as a JSON string would keep its
                                // quotes and make Double.valueOf throw inside the thread.
                                map.put("lat", coordinate.get("latitude").toString());
                                map.put("lon", coordinate.get("longitude").toString());
                                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                                // The lookup blocks on the network, so it runs off the main thread
                                // and the view calls are posted back to it.
                                new Thread(() -> { try {
                                // At most one address is requested; an empty list makes get(0)
                                // throw, and the thread's catch turns that into an error message.
                                List<Address> addressList = geocoder.getFromLocation(Double.valueOf(
                                        coordinate.get("latitude").toString()), Double
                                        .valueOf(coordinate.get("longitude").toString()), 1);
                                map.put("name", addressList.get(0).getThoroughfare());
                                // Stored as array text, for ServiceAboutFragment to parse back
                                // into a JsonArray.
                                if (jsonObject.has("open_hours"))
                                    map.put("open_hours", jsonObject.get("open_hours")
                                            .getAsJsonArray().toString());
                                map.put("address", addressList.get(0).getAddressLine(0));
                                map.put("json",jsonResponse);

                                // Data is handed over before the spinner is turned off; not once
                                // onDestroy has cancelled the call and the screen is gone.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (call.isCanceled()) return;
                                    view.onServiceLoaded(data, map);
                                    view.setProgressIndicator(false);
                                });
                                } catch (Exception e) {
                                    // Errors on the geocoding thread are posted back to the main
                                    // thread, since the outer catch only covers code run directly
                                    // in onResponse.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        view.showError("Error in loading: "+e.getMessage());
                                        view.setProgressIndicator(false);
                                    });
                                    Log.d("sesion_token", e.getMessage());
                                } }).start();
                            }else {
                                // A detail without coordinates is reported without geocoding, and
                                // onServiceLoaded is not called.
                                view.showError("Posisi tidak ditemukan");
                                view.setProgressIndicator(false);
                            }

                        // Logged for both outcomes of the coordinate check, before the thread has
                        // finished.
                        Log.d("jsons",jsonResponse);
                        }else {
                            view.showError("Empty Data");
                            view.setProgressIndicator(false);
                        }
                    }else {
                        // For an unsuccessful response, the body text is shown as the error when a
                        // body is present.
                        if(response.body()!=null)
                            view.showError(response.body().string());
                        else
                            view.showError("Empty Data");
                        Log.d("sesion_token", String.valueOf(response.toString()));
                        view.setProgressIndicator(false);
                    }
                }catch (Exception e){
                    view.showError("Error in loading: "+e.getMessage());
                    view.setProgressIndicator(false);
                    Log.d("sesion_token", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, where no response arrived at all.
                view.showError("Error in loading: "+t.getMessage());
                view.setProgressIndicator(false);
                Log.d("sesion_token", t.getMessage());
            }
        });
    }
}
