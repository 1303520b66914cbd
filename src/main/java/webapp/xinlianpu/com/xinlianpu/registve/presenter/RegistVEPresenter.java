/*
 * Backs the studio registration screen. It loads initial form data, fetches the cities of a
 * province and the child levels of industries and service categories, validates identity, email
 * and phone input, and submits the registration. Every request goes to HttpUtils.API_DAN plus a
 * relative path, runs on the io scheduler and calls back on the main thread into the
 * RegistVEActivity held in context. The callbacks dismiss the activity's progress indicator on
 * every outcome but forward data only on status 0, so a non-zero status or a failure gives the
 * activity no data callback. verify runs locally and shows a toast for the first field that fails.
 */
package webapp.xinlianpu.com.xinlianpu.registve.presenter;

import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustryBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildServiceBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.CityDataBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.Data;
import webapp.xinlianpu.com.xinlianpu.registve.ui.RegistVEActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class RegistVEPresenter implements BasePresenter {

    /**
     * Every callback below calls into this activity. The field is public and onDestroy does not
     * clear it.
     */
    public RegistVEActivity context;

    public RegistVEPresenter(RegistVEActivity context) {
        this.context = context;
    }

    /**
     * This is the only request here that shows the progress indicator itself; the others only
     * dismiss it.
     */
    public void getInitData() {
        context.showProgress();
        HttpClient.Builder.getZgServer(true)
                .getRegistData(HttpUtils.API_DAN+"studio/registerApp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<Data>() {

                    @Override
                    public void handleSuccess(ResultObjBean<Data> bean) {
                        context.dismissProgress();
                        if (bean.getStatus() == 0) {
                            Data result = bean.getResult();
                            context.onInitdataCallback(result);
                        }

                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * Dismisses the progress indicator on both outcomes even though this method does not show it.
     * On status 0 it passes the region list of the CityDataBean to onGetCities.
     */
    public void getCities(String provinceId) {
        HttpClient.Builder.getZgServer(true).getCities(HttpUtils.API_DAN+"studio/regionN/get", provinceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<CityDataBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<CityDataBean> bean) {
                        context.dismissProgress();
                        if (bean.getStatus() == 0) {
                            CityDataBean result = bean.getResult();
                            context.onGetCities(result.getRegionNList());
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * 获取主营行业下面的子行业
     *
     * @param businessId
     */
    public void getChildSubIndustry(String businessId, int level) {
        // level is not sent to the server. It is handed back unchanged with the sphere list, so
        // the caller can match the reply to the tier it asked for.
        HttpClient.Builder.getZgServer(true).getChildIndustries(HttpUtils.API_DAN+"studio/industry/get", businessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChildIndustryBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChildIndustryBean> bean) {
                        context.dismissProgress();
                        if (bean.getStatus() == 0) {
                            ChildIndustryBean result = bean.getResult();
                            context.onGetSubIndustries(result.getSphereList(), level);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * 获取服务领域下面的子类别
     *
     * @param industryId
     */
    public void getChildSubServices(String industryId, int level) {
        // Works like getChildSubIndustry but for service categories: level comes back unchanged
        // alongside getServiceCategorList.
        HttpClient.Builder.getZgServer(true).getChildServices(HttpUtils.API_DAN+"studio/category/get", industryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ChildServiceBean>() {
                    @Override
                    public void handleSuccess(ResultObjBean<ChildServiceBean> bean) {
                        context.dismissProgress();
                        if (bean.getStatus() == 0) {
                            ChildServiceBean result = bean.getResult();
                            context.onGetSubServices(result.getServiceCategorList(), level);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * 制片厂注册
     *
     * @param name             名称
     * @param managerName      联系人姓名
     * @param certificateType  证件类型（1居民身份证；2护照；3港澳回乡证；4台湾居民来往大陆通行证）
     * @param certificateNo    证件号码
     * @param email            联系邮箱
     * @param mobile           联系电话（手机号）
     * @param address          地址
     * @param serveIndustry    服务领域
     * @param mainIndustry     主营行业
     * @param companyProvince  省
     * @param companyCity      市
     * @param companyArea      区
     * @param companyLicenseNo 营业执照
     * @param companyLicensePi 营业执照图片
     * @param description      描述
     */
    public void registVEStudio(String name, String managerName, String certificateType, String certificateNo, String email,
                               String mobile, String address, String serveIndustry, String mainIndustry,
                               String companyProvince, String companyCity, String companyArea, String companyLicenseNo,
                               String companyLicensePi, String description) {
        // Arguments go to the service in the same order as this method's parameters. Status 0
        // hands the returned string to onRegistSuccessful; any other outcome only dismisses the
        // progress indicator.
        HttpClient.Builder.getZgServer(true)
                .registVEStudio(HttpUtils.API_DAN+"studio/saveApp", name, managerName, certificateType, certificateNo, email,
                        mobile, address, serveIndustry, mainIndustry, companyProvince, companyCity, companyArea, companyLicenseNo,
                        companyLicensePi, description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        context.dismissProgress();
                        if (bean.getStatus() == 0) {
                            String result = bean.getResult();
                            context.onRegistSuccessful(result);
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        super.handleFail(message);
                        context.dismissProgress();
                    }
                });
    }

    /**
     * 校验证件类型 证件号 邮箱 手机号是否正确
     *
     * @param cardType 证件类型
     * @param cardNo   证件号
     * @param email    邮箱
     * @param phone    手机号
     */
    public boolean verify(String cardType, String cardNo, String email, String phone) {
        String cardRegex = "";
        boolean isMatcherCard;
        // cardType picks one regex. "1" accepts 15 digits, or 17 digits followed by a digit or
        // x/X, both with a non-zero first digit, e.g. 1 followed by 16 digits and X. "2" accepts 7
        // to 9 letters or digits, e.g. E1234567. "3" accepts H, M or C in either case followed by
        // exactly 8 or 10 digits, e.g. H12345678. "4" accepts 8 to 10 digits. A null cardType
        // throws NullPointerException from the switch.
        switch (cardType) {
            case "1"://1居民身份证
                cardRegex = "^[1-9]{1}[0-9]{14}|^[1-9]{1}[0-9]{16}([0-9]|[xX])$";
                break;
            case "2"://2护照
                cardRegex = "^[a-zA-Z0-9]{7,9}$";
                break;
            case "3"://3港澳回乡证
                cardRegex = "^[HMChmc]{1}([0-9]{10}|[0-9]{8})$";
                break;
            case "4"://4台湾居民来往大陆通行证
                cardRegex = "^[0-9]{8,10}$";
                break;
        }
        // Pattern.matches requires the whole string to match, so trailing characters fail the
        // check; a null cardNo throws.
        isMatcherCard = Pattern.matches(cardRegex, cardNo);
        // Checks stop at the first failure, so the user sees a single toast: the card number is
        // checked before the email, and the email before the phone.
        if (!isMatcherCard) {
            ToastUtils.showShort(R.string.text_idnumber_error);
            return false;
        }

        String emailRegex = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
        boolean isMatcherEmail = Pattern.matches(emailRegex, email);
        if (!isMatcherEmail) {
            ToastUtils.showShort(R.string.text_email_error);
            return false;
        }

        // The number must be exactly eleven digits: a three-digit prefix from the listed set, then
        // any 8 digits. 13812345678 passes through 13[0-9]; 14612345678 fails because after 14
        // only 5, 7 or 9 are accepted.
        String phoneRegex = "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$";
        boolean isMatcherPhone = Pattern.matches(phoneRegex, phone);

        if (!isMatcherPhone) {
            ToastUtils.showShort(R.string.text_phone_error);
            return false;
        }
        return true;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

}
