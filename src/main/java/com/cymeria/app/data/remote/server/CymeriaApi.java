/*
 * Declares the HTTP calls to the backend as a Retrofit service, covering login and token refresh,
 * registration, robot lookup by serial number, content, translations and settings. Each method's
 * path is resolved against the base URL given when the service is built, except where a method
 * names an absolute URL, which replaces that base. Every call returns an RxJava Observable built
 * from the converted body; nothing is sent until it is subscribed. Most methods return the body
 * directly, so a non-2xx answer arrives as an error; methods wrapped in Response emit the answer
 * itself, letting callers read its status code.
 */
package com.cymeria.app.data.remote.server;

import com.cymeria.app.data.remote.server.request.AddNewRequest;
import com.cymeria.app.data.remote.server.request.AddNewRequestTech;
import com.cymeria.app.data.remote.server.request.AwsAccessRequest;
import com.cymeria.app.data.remote.server.request.EmailExistRequest;
import com.cymeria.app.data.remote.server.request.ForgotPasswordRequest;
import com.cymeria.app.data.remote.server.request.LocationRequest;
import com.cymeria.app.data.remote.server.request.LoginRequest;
import com.cymeria.app.data.remote.server.request.RefreshRequest;
import com.cymeria.app.data.remote.server.request.RemindMeLaterJSONRequest;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.request.SearchNearbyRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.remote.server.request.SocialRequest;
import com.cymeria.app.data.remote.server.request.SwitchMUSerialRequest;
import com.cymeria.app.data.remote.server.request.TechLoginRequest;
import com.cymeria.app.data.remote.server.request.TermsRequest;
import com.cymeria.app.data.remote.server.request.TokenBearerRequest;
import com.cymeria.app.data.remote.server.request.TranslationRequest;
import com.cymeria.app.data.remote.server.request.UpsertWifiLaterRequest;
import com.cymeria.app.data.remote.server.request.UserUpdateRequest;
import com.cymeria.app.data.remote.server.request.WarrantyLaterJSONRequest;
import com.cymeria.app.data.remote.server.response.AddNewResponse;
import com.cymeria.app.data.remote.server.response.CouponNumberJSONResponse;
import com.cymeria.app.data.remote.server.response.EmailExistResponse;
import com.cymeria.app.data.remote.server.response.IOTResponse;
import com.cymeria.app.data.remote.server.response.LanguageResponse;
import com.cymeria.app.data.remote.server.response.LinkInfoResponse;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;
import com.cymeria.app.data.remote.server.response.NotificationSetting;
import com.cymeria.app.data.remote.server.response.PelroZa;
import com.cymeria.app.data.remote.server.response.RobotErrorsJSONResponse;
import com.cymeria.app.data.remote.server.response.TermsUrl;
import com.cymeria.app.data.remote.server.response.TokenBearer;
import com.cymeria.app.data.remote.server.response.TranslationResponse;
import com.cymeria.app.data.remote.server.response.UpdateVersionResponse;
import com.cymeria.app.data.remote.server.response.UpsertUserDetails;
import com.cymeria.app.data.remote.server.response.UserDetails;
import com.cymeria.app.data.remote.server.response.feature.FeaturesResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CymeriaApi {


    @POST("users/login")
    Observable<UserDetails> login(@Body LoginRequest loginRequest);

    @POST("users/logintech")
    Observable<UserDetails> techLogin(@Body TechLoginRequest loginTechRequest);

    @POST("users/forgotpassword")
    Observable<CymeriaResponse> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    @POST("users/register")
    Observable<UserDetails> signUp(@Body SignUpRequest signUpRequest);

    /**
     * The Response wrapper delivers a non-2xx answer through onNext instead of as an
     * HttpException, so the caller must check isSuccessful before reading the body.
     */
    @POST("users/connectwithsocial")
    Observable<Response<UserDetails>> getUserDetailsFromSocial(@Body SocialRequest socialRequest);

    /**
     * Wrapped in Response for the same reason as the social login call, so the status code stays
     * visible to the caller.
     */
    @POST("users/isemailexists")
    Observable<Response<EmailExistResponse>> getIfEmailExist(@Body EmailExistRequest emailExistRequest);

    @POST("users/updatelocation")
    Observable<CymeriaResponse> updateLocation(@Body LocationRequest locationRequest);

    @POST("serialnumbers/getrobotdetailsbyrobotsn")
    Observable<PelroZa> getPelroZaBySN(@Body ScanQRRequest scanQRRequest);

    @POST("serialnumbers/getrobotdetailsbymusn")
    Observable<PelroZa> getSerialDetailsByMU(@Body SearchNearbyRequest searchNearbyRequest);

    @POST("Errors/getErrorsSeverityAndLink")
    Observable<RobotErrorsJSONResponse> getAllErrorsSeverityAndLink(@Body ScanQRRequest scanQRRequest);

    @POST("GeneralContent/getContent")
    Observable<TermsUrl> getContent(@Body TermsRequest termsRequest);

    /**
     * The platform filter is fixed in the path, so this call takes no parameters.
     */
    @GET("Translations/getLanguages?platform=Android")
    Observable<LanguageResponse> getLanguages();

    @POST("translations/getTranslationByAppIDAndCode")
    Observable<TranslationResponse> getLanguageTranslation(@Body TranslationRequest translationRequest);

    @POST("Versions/getLastAppVersion")
    Observable<UpdateVersionResponse> getLastAppVersion(@Body UpdateVersionRequest updateVersionRequest);

    /**
     * Retrofit leaves out a query pair whose argument is null, so a null language code sends only
     * ErrorCode.
     */
    @GET("SerialNumbers/getLinksForHistory")
    Observable<LinkInfoResponse> getLinksForHistory(@Query("ErrorCode") String errorCode, @Query("LanguageCode")String languageCode);

    @POST("Users/refresh")
    Observable<UserDetails> refreshToken(@Body RefreshRequest refreshRequest);

    @POST("Users/refreshTech")
    Observable<UserDetails> refreshTechToken(@Body RefreshRequest refreshRequest);

    /**
     * The absolute URL bypasses the base URL. The three parameters all named $fields each append
     * their own $fields pair in parameter order, and the Authorization value is sent as a header
     * on every call.
     */
    @GET("https://mc-tenant.rest.example/data/v1/customobjectdata/key/YOUR_DATA_EXTENSION_KEY/rowset/")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<LinkInfoResponse> getlink(@Header("Authorization") String Authorization,
                                         @Query("$filter") String serialNumber,
                                         @Query("$fields") String maytKey,
                                         @Query("$fields") String langKey,
                                         @Query("$fields") String appKey);

    /**
     * Also absolute; its TokenBearer answer is separate from the backend's own user tokens
     * returned by login and refresh.
     */
    @POST("https://mc-tenant.auth.example/v2/token")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<TokenBearer> sendToken(@Body TokenBearerRequest tokenBearerRequest);

    /**
     * Each map entry becomes a form field in the request body; Retrofit rejects a null key or
     * value with IllegalArgumentException. The answer's body is not read (as Void it would come as
     * null, which Rx delivers as an error).
     */
    @FormUrlEncoded
    @POST("https://webto.salesforce.com/servlet/servlet.WebToCase?encoding=UTF-8")
    Observable<ResponseBody> sendContactUs(@FieldMap Map<String, String> param);

    /////////////-----------Registration------------/////////////

    /**
     * Takes an {@link AddNewRequest} or its coupon variant; declared Object so that the converter
     * writes the body's own class, coupon included.
     */
    @POST("RobotReg/AddNew")
    Observable<AddNewResponse> addNew(@Body Object addNewRequest);

    /**
     * Shares its path with addNew but fixes the body type, so only this class's fields are
     * written.
     */
    @POST("RobotReg/AddNew")
    Observable<AddNewResponse> addNewTech(@Body AddNewRequestTech addNewRequestTech);

    /**
     * A GET whose coupon and serial number travel as query parameters; a null argument drops its
     * pair.
     */
    @GET("RobotReg/getCouponDetailsBySERNUM")
    Observable<CouponNumberJSONResponse> addCouponNumber(@Query("coupon") String strCoupon,
                                                         @Query("SERNUM") String strBarcode);

    @POST("RobotReg/wr_RemindMeLater")
    Observable<CymeriaResponse> postRemindMeLater(@Body RemindMeLaterJSONRequest remindMeLaterJSONRequest);

    @POST("RobotReg/warrantyLater")
    Observable<CymeriaResponse> postWarrantyLater(@Body WarrantyLaterJSONRequest warrantyLaterJSONRequest);

    @GET("RobotReg/getProductDetails")
    Observable<AddNewResponse> getRobotProductDetails(@Query("sernum") String sernum);

    @POST("SerialNumbers/SwitchMU")
    Observable<CymeriaResponse> switchMotorUnit(@Body SwitchMUSerialRequest switchMUSerialRequest);

    /**
     * The map is written by the converter as the JSON body; the raw ResponseBody that comes back
     * is not converted, and the subscriber has to close it.
     */
    @POST("https://crm.example/services/apexrest/PushSettings")
    Observable<ResponseBody> changeNotificationSettings(@Body HashMap<String, String> userDetails);

    @POST("users/upsertusers")
    Observable<UpsertUserDetails> updateUser(@Body UserUpdateRequest userUpdateRequest);

    /**
     * The absolute URL matches the one used for changeNotificationSettings, but this is a GET
     * whose answer is converted into a list rather than a single object.
     */
    @GET("https://crm.example/services/apexrest/PushSettings")
    Observable<List<NotificationSetting>> getNotificationSettings(@Query("Id") String userId);

    @GET("features/getsernfeatures")
    Observable<FeaturesResponse> getFeaturesData(@Query("Sernum") String sernum);

    /**
     * The IOTResponse carries whatever the server's iot/gettoken endpoint grants for the request's
     * details.
     */
    @POST("iot/gettoken")
    Observable<IOTResponse> getAwsAccess(@Body AwsAccessRequest awsAccessRequest);

    /**
     * Returns the common CymeriaResponse, whose status can be compared against the codes in
     * ApiStatus.
     */
    @POST("SerialNumbers/UpsertWifiLater")
    Observable<CymeriaResponse> upsertWifiLater(@Body UpsertWifiLaterRequest upsertWifiLaterRequest);
}
