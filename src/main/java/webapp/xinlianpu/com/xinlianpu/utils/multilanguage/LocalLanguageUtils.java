/*
 * Replaces known Chinese labels with fixed English text, both in lists of model objects and in
 * single strings. It also resolves a "zh" or "en" language code from a stored setting or from the
 * device locale. Each list method walks its input once and calls the matching setter on elements
 * whose field equals a known Chinese value (or, for descriptions and titles, contains a keyword).
 * It leaves every other element as it is and returns the very list it received. The methods share
 * no state and may be called in any order; getLanguageType's only outside dependency is
 * MultiLanguageUtil. No English output equals any Chinese key or contains a keyword, so running
 * already translated data through a translating method again changes nothing.
 */
package webapp.xinlianpu.com.xinlianpu.utils.multilanguage;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterMark;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPkBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaRankBean;
import webapp.xinlianpu.com.xinlianpu.home.model.HQSClassificationBean;
import webapp.xinlianpu.com.xinlianpu.home.model.HQualityLabelBean;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.model.ReleaseItem;
import webapp.xinlianpu.com.xinlianpu.home.model.ServiceTypeModel;
import webapp.xinlianpu.com.xinlianpu.home.model.SourceType;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationTypeBean;

/**
 * Has only static methods and no fields, so nothing is cached between calls and no instance is
 * needed.
 */
public class LocalLanguageUtils {
    /**
     * Rewrites dictdataName on each dictionary entry in place, by exact and case-sensitive match.
     * It uses the same value-to-English pairs that setReleaseItemList applies in its first block.
     * An empty list is returned at once. A null list or a null element throws NullPointerException
     * from the loop.
     */
    public static List<CooperationTypeBean.TbPublishDictListBean> setEnList(List<CooperationTypeBean.TbPublishDictListBean> tbPublishDictListBeanList) {

        // An enhanced for loop is enough because only a field of the element changes, never the
        // list slot itself. A name that matches no case falls out of the switch untouched.
        for (CooperationTypeBean.TbPublishDictListBean bean : tbPublishDictListBeanList) {
            // A Java string switch calls hashCode on the value first, so a null dictdataName
            // throws NullPointerException rather than being skipped.
            switch (bean.getDictdataName()){
                // Several keys collapse onto one English label: both 互联网产品 and 互联网项目 become "IT
                // Projects". The English text therefore cannot be mapped back to a single Chinese
                // key.
                case "互联网产品":
                    bean.setDictdataName("IT Projects");
                    break;
                case "互联网项目":
                    bean.setDictdataName("IT Projects");
                    break;
                case "找热门服务":
                    bean.setDictdataName("hot Services");
                    break;
                case "全品类产品":
                    bean.setDictdataName("All Products");
                    break;
                // Both "其他" here and lowercase "other" further down yield "Others". Matching is
                // exact, so "Other" or "OTHER" stays unchanged.
                case "其他":
                    bean.setDictdataName("Others");
                    break;
                case "全国加盟商":
                    bean.setDictdataName("National (China)");
                    break;
                case "高净值人群":
                    bean.setDictdataName("High-Net Worth Individuals");
                    break;
                case "大众":
                    bean.setDictdataName("General Public");
                    break;
                case "女性":
                    bean.setDictdataName("Women");
                    break;
                case "中老年":
                    bean.setDictdataName("Seniors");
                    break;
                case "华东加盟商":
                    bean.setDictdataName("East China");
                    break;
                case "华北加盟商":
                    bean.setDictdataName("North China");
                    break;
                case "华南加盟商":
                    bean.setDictdataName("South China ");
                    break;
                case "华西加盟商":
                    bean.setDictdataName("West China");
                    break;
                case "全行业":
                    bean.setDictdataName("All Industries");
                    break;
                case "大学生":
                    bean.setDictdataName("University Students");
                    break;
                case "青少年":
                    bean.setDictdataName("Teenagers");
                    break;
                case "线下零售渠道":
                    bean.setDictdataName("Retail Stores");
                    break;
                case "短视频导购":
                    bean.setDictdataName("Video Clips");
                    break;
                case "杭州加盟商":
                    bean.setDictdataName("Hangzhou");
                    break;
                case "电商销售渠道":
                    bean.setDictdataName("E-Commerce");
                    break;
                // The key is lowercase "k12" and the output "K12" differs in case. A second pass
                // over translated data therefore finds nothing to change.
                case "k12":
                    bean.setDictdataName("K12");
                    break;
                case "大赛":
                    bean.setDictdataName("Contests");
                    break;
                case "展会":
                    bean.setDictdataName("Exhibitions");
                    break;
                // Here 找人 is an exact key giving "Talents". In setTypeList the same two characters
                // are a substring test on descriptions, so the two methods react differently to
                // the same text.
                case "找人":
                    bean.setDictdataName("Talents");
                    break;
                case "服装":
                    bean.setDictdataName("Garment & Apparel");
                    break;
                case "母婴":
                    bean.setDictdataName("Baby & Maternity");
                    break;
                case "男性":
                    bean.setDictdataName("Men");
                    break;
                case "讲座":
                    bean.setDictdataName("Lectures");
                    break;
                case "会员卡":
                    bean.setDictdataName("Memberships");
                    break;
                case "优惠券":
                    bean.setDictdataName("Discount Coupons");
                    break;
                case "发布会":
                    bean.setDictdataName("News Conferences");
                    break;
                case "开幕式":
                    bean.setDictdataName("Opening Ceremonies");
                    break;
                case "快消品":
                    bean.setDictdataName("Consumer Goods");
                    break;
                case "找企业":
                    bean.setDictdataName("Enterprises");
                    break;
                case "找场地":
                    bean.setDictdataName("Venues");
                    break;
                case "找投资":
                    bean.setDictdataName("Investments");
                    break;
                case "找采购":
                    bean.setDictdataName("Acquisitions");
                    break;
                // Case labels in one switch must be distinct, which is why lowercase "other" can
                // sit beside "其他" as a separate key with the same result.
                case "other":
                    bean.setDictdataName("Others");
                    break;
                // The two social-channel keys 微博导购渠道 and, further down, 微商销售渠道 map to the platform
                // names "Weibo" and "WeChat" only.
                case "微博导购渠道":
                    bean.setDictdataName("Weibo");
                    break;
                case "线下广告位":
                    bean.setDictdataName("Space for Advertisements");
                    break;
                case "企业高管":
                    bean.setDictdataName("Senior Executives");
                    break;
                case "交通出行":
                    bean.setDictdataName("Trip & Mobility");
                    break;
                case "创业活动":
                    bean.setDictdataName("Entrepreneurship");
                    break;
                case "儿童玩具":
                    bean.setDictdataName("Baby & Kids ");
                    break;
                case "医疗设备":
                    bean.setDictdataName("Medical Equipment");
                    break;
                case "培训活动":
                    bean.setDictdataName("Workshops");
                    break;
                case "娱乐活动":
                    bean.setDictdataName("Media & Entertainment");
                    break;
                case "媒体支持":
                    bean.setDictdataName("Media Support");
                    break;
                // 实体产品 and 实物产品 differ by one character and are separate keys, but both produce
                // "Products".
                case "实体产品":
                    bean.setDictdataName("Products");
                    break;
                case "实物产品":
                    bean.setDictdataName("Products");
                    break;
                case "实物赞助":
                    bean.setDictdataName("Sponsorship");
                    break;
                case "房产行业":
                    bean.setDictdataName("Real Estate");
                    break;
                case "教育行业":
                    bean.setDictdataName("Education");
                    break;
                case "智能产品":
                    bean.setDictdataName("Smart Devices");
                    break;
                case "智能家居":
                    bean.setDictdataName("Smart Devices");
                    break;
                // "Food & Beverage" comes from both 水果生鲜 and 餐饮行业 further down, another
                // many-to-one merge.
                case "水果生鲜":
                    bean.setDictdataName("Food & Beverage");
                    break;
                case "活动场地":
                    bean.setDictdataName("Venues");
                    break;
                case "活动曝光":
                    bean.setDictdataName("Marketing Exposure");
                    break;
                case "演出活动":
                    bean.setDictdataName("Performances");
                    break;
                case "沙龙活动":
                    bean.setDictdataName("Salon Events");
                    break;
                case "电商行业":
                    bean.setDictdataName("E-Commerce");
                    break;
                case "联合举办方":
                    bean.setDictdataName("Co-Organizers");
                    break;
                case "穿戴设备":
                    bean.setDictdataName("Wearable Technology");
                    break;
                // 线下场地, 活动场地 and 找场地 all give "Venues", so three distinct dictionary entries show
                // the same English label.
                case "线下场地":
                    bean.setDictdataName("Venues");
                    break;
                case "线上活动":
                    bean.setDictdataName("Online Events");
                    break;
                case "线上流量":
                    bean.setDictdataName("PV Volume");
                    break;
                // Three beauty keys (美妆产品, 美妆美容, 美容美妆) all map to "Beauty". Supporting another
                // spelling means adding another case, because no substring matching is done in
                // this method.
                case "美妆产品":
                    bean.setDictdataName("Beauty");
                    break;
                case "美妆美容":
                    bean.setDictdataName("Beauty");
                    break;
                case "美容美妆":
                    bean.setDictdataName("Beauty");
                    break;
                case "职场白领":
                    bean.setDictdataName("White-Collars");
                    break;
                case "微商销售渠道":
                    bean.setDictdataName("WeChat");
                    break;
                case "虚拟产品":
                    bean.setDictdataName("Online Products");
                    break;
                case "行业大咖":
                    bean.setDictdataName("Industry Experts");
                    break;
                case "资金赞助":
                    bean.setDictdataName("Financial Sponsorship");
                    break;
                case "酒店行业":
                    bean.setDictdataName("Hotel");
                    break;
                case "金融行业":
                    bean.setDictdataName("Finance");
                    break;
                case "餐饮行业":
                    bean.setDictdataName("Food & Beverage");
                    break;
                case "自媒体导购":
                    bean.setDictdataName("Online Streaming");
                    break;
            }

        }

        // Returns the same list object it was given, so callers may ignore the result or chain the
        // call; no copy is made.
        return tbPublishDictListBeanList;
    }

    /**
     * Translates one dictionary heading and returns it; an unknown heading comes back unchanged.
     * It shares most heading keys with setCooperString but gives shorter English: 提供产品类型 becomes
     * "Products" here and "Products Provided" there. The method the caller picks decides the
     * wording.
     */
    public static String setEnString(String string){
        // A null argument throws NullPointerException at the switch, so the caller must pass a
        // non-null heading.
        switch (string){
            // Reassigning the parameter changes only the local reference; the caller's variable is
            // untouched and sees the translation only through the return value.
            case "提供产品类型":
                string="Products";
                break;
            // Both 提供产品类型 and 需求产品类型 collapse to "Products" here, so this method's output does not
            // keep the provided/demanded distinction.
            case "需求产品类型":
                string="Products";
                break;
            // The demanded and provided customer headings keep distinct English here, "Clientele
            // Demand for Services" versus "Clientele Services to be offered".
            case "需求客户群体":
                string="Clientele Demand for Services";
                break;
            case "需求用户群体":
                string="Require Groups";
                break;
            case "提供客户群体":
                string="Clientele Services to be offered";
                break;
            case "需求资源类型":
                string="Demand for Resources";
                break;
            case "提供活动类型":
                string="Events";
                break;
            case "提供用户群体":
                string="Available Groups";
                break;
            case "提供资源类型":
                string="Resources";
                break;
            case "销售渠道类型":
                string="Marketing channels";
                break;
            case "招募地区":
                string="Regions";
                break;
            case "项目类型":
                string="Projects";
                break;
        }

        // Control reaches here with either the English text or the unchanged original argument.
        return string;
    }

    /**
     * Translates both typeName and description of each SourceType. The name uses exact match. The
     * description uses a substring search, so a longer Chinese description is replaced as a whole
     * by one fixed English sentence.
     */
    public static List<SourceType> setTypeList(List<SourceType> typeModelList){
        for (SourceType model :typeModelList) {
            // A null typeName throws NullPointerException here, before the description is
            // examined.
            switch (model.getTypeName()){
                // The name switch and the description chain below are independent, so a name that
                // matches nothing still gets its description translated, and the reverse also
                // holds.
                case "需求发布":
                    model.setTypeName("Demand Publish");
                    break;
                case "品牌联盟":
                    model.setTypeName("Brand Alliances");
                    break;
                case "资源互换":
                    model.setTypeName("Exchange of Resources");
                    break;
                // 发布热门服务 and 热门服务 both become "Hot Service".
                case "发布热门服务":
                    model.setTypeName("Hot Service");
                    break;
                case "共享客户":
                    model.setTypeName("Customer Resources");
                    break;
                case "优质产品":
                    model.setTypeName("Premium Products");
                    break;
                case "联合活动":
                    model.setTypeName("Events");
                    break;
                case "我要招商":
                    model.setTypeName("Business Opportunities");
                    break;
                case "销售渠道":
                    model.setTypeName("Sales/Marketing Channels");
                    break;
                case "热门服务":
                    model.setTypeName("Hot Service");
                    break;
            }
            // This if chain runs for every element and does not depend on the switch above. Only
            // the first keyword found wins: a description containing both 提供销售渠道 and 提供客户资源 gets
            // the sales-channel sentence, because that check comes first. A null description
            // throws NullPointerException at contains.
            if (model.getDescription().contains("提供销售渠道")){
                // The fixed sentence replaces the entire description, not only the matched phrase,
                // so any other Chinese text in the description is discarded.
                model.setDescription("Provide sales  and distribution channels for premier products.");

            }else if (model.getDescription().contains("寻求代理加盟商")){
                model.setDescription("Seek agencies, franchises and partners.");
            }else if (model.getDescription().contains("提供实物产品")){
                model.setDescription("Provide products of diverse distribution channels.");
            }else if (model.getDescription().contains("用你所有")){
                model.setDescription("Exchange what you need with what you have.");
            }else if (model.getDescription().contains("找人")){
                // Reached when the description contains the two characters 找人, fifth in the chain.
                // Any of the four earlier phrases takes precedence. Any later phrase in a
                // description that also holds 找人 is never checked: a text with both 找人 and 提供热门服务
                // gets this sentence, not the hot-services one.
                model.setDescription("Publish your requirements for talents, purchasing, venues, and enterprise services");
            }else if (model.getDescription().contains("寻求联合举办")){
                model.setDescription("Look for joint activities, co-sponsorship or partnerships");
            }else if (model.getDescription().contains("提供客户资源")){
                model.setDescription("Exchange of resources needed or requested.");
            }else if (model.getDescription().contains("寻求有相同用户群体")){
                model.setDescription("Brand marketing for brands with similar customer groups.");
            }else if (model.getDescription().contains("提供热门服务")){
                // 提供热门服务 is tested last, so it applies only when none of the eight earlier phrases
                // occur. A description with no keyword keeps its original text.
                model.setDescription("Provide hot services and seek for customers with demand.");
            }

        }
        // The returned list is the input instance, with names and descriptions changed in place.
        return typeModelList;
    }

    /**
     * Translates plain strings position by position, using the same six keys and outputs as
     * setNews.
     */
    public static  List<String> setStringList(List<String> stringList){
        // An index loop is used because replacing a String means storing a new element in the
        // list. Assigning to an enhanced-for variable would leave the list unchanged.
        for (int i = 0; i < stringList.size(); i++) {
            // A null element throws NullPointerException at the switch.
            switch (stringList.get(i)){
                case "活动":
                    // set(i, ...) needs a list that supports replacement; an unmodifiable list
                    // throws UnsupportedOperationException at the first matching entry. A list
                    // with no matches is returned without any write. The size never changes, so
                    // the index bound stays valid throughout.
                    stringList.set(i,"Events");
                    break;
                case "资讯":
                    stringList.set(i,"News");
                    break;
                case "教育":
                    stringList.set(i,"Education");
                    break;
                case "案例":
                    stringList.set(i,"Case Studies");
                    break;
                // "大师" becomes "Masters"; like every case here it needs an exact match, so "大师们"
                // stays in Chinese.
                case "大师":
                    stringList.set(i,"Masters");
                    break;
                case "全球化服务":
                    stringList.set(i,"Global Business Services");
                    break;
            }

        }
        // Returns the same list, with matching entries replaced in place.
        return stringList;
    }


    /**
     * Replaces each MediaRankBean title by substring search, checking 粉丝数量, then 文章发布, then 阅读量;
     * the first keyword found decides the title. For example, a title containing 粉丝数量 anywhere
     * becomes "Top Ranking of Fans Number", whatever else it says. A title with none of the
     * keywords keeps its text.
     */
    public static List<MediaRankBean> setEnPk(List<MediaRankBean> mediaRankBeanList){
        // Only the title field of each bean changes, so iterating with an enhanced for loop is
        // enough.
        for (MediaRankBean bean : mediaRankBeanList) {
            // A null title throws NullPointerException at contains.
            if (bean.getTitle().contains("粉丝数量")){
                bean.setTitle("Top Ranking of Fans Number");
            }else if (bean.getTitle().contains("文章发布")){
                bean.setTitle("Top Ranking of Released Articles");
            }else if (bean.getTitle().contains("阅读量")){
                bean.setTitle("Top Ranking of  PViews");
            }
        }
        return  mediaRankBeanList;

    }

    /**
     * Uses the same three keywords in the same order as setEnPk, but for MediaPkBean and without
     * the word "Top". For example, a title containing 文章发布 becomes "Ranking of Released Articles".
     */
    public static List<MediaPkBean> setEnPkRank(List<MediaPkBean> mediaPkBeanList){
        for (MediaPkBean bean : mediaPkBeanList) {
            // A title containing both 粉丝数量 and 阅读量 gets the fans text, because this check runs
            // first.
            if (bean.getTitle().contains("粉丝数量")){
                bean.setTitle("Ranking of Fans Number");
            }else if (bean.getTitle().contains("文章发布")){
                bean.setTitle("Ranking of Released Articles");
            }else if (bean.getTitle().contains("阅读量")){
                bean.setTitle("Ranking of  PViews");
            }
        }
        // Returns the input list with the titles rewritten in place.
        return  mediaPkBeanList;

    }


    /**
     * Maps the stored language setting to a code: 2 gives "zh", 1 gives "en", 0 defers to the
     * device locale, and any other value gives "". Every branch assigns languageType, so the
     * initial null is never returned. The context is read only in the 0 branch.
     */
    public static String getLanguageType(Context context) {
        String languageType = null;
        // The type is read from the MultiLanguageUtil singleton on every call and is not cached
        // here, so a changed setting takes effect on the next call.
        int type = MultiLanguageUtil.getInstance().getLanguageType();
        switch (type) {
            // The case order in the switch has no effect; each value selects exactly one branch.
            case 2:
                languageType = "zh";
                break;
            case 1:
                languageType = "en";
                break;
            case 0:
                // follow the system locale
                String language = "";
                // Configuration.getLocales exists from API 24 (Android N) and returns the user's
                // ordered locale list; get(0) is the top preference. Older versions offer only the
                // single locale field used in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
                } else {
                    // The locale field is deprecated from API 24, but this branch reads it only on
                    // devices below that level.
                    language = context.getResources().getConfiguration().locale.getLanguage();
                }
                // Locale.getLanguage returns a lowercase language code such as "zh" or "en", and
                // contains accepts any code holding those letters. For example, a device set to
                // French ("fr") passes both tests and falls to the else branch, giving "en".
                if (language.contains("zh")) {
                    languageType = "zh";
                } else if (language.contains("en")) {
                    // The en branch and the final else give the same result. In mode 0 the answer
                    // is therefore "zh" only for a Chinese device locale and "en" otherwise.
                    languageType = "en";
                } else {
                    // Any locale that is neither Chinese nor English lands here, so English is the
                    // fallback for all other languages.
                    languageType = "en";
                }
                break;
            default:
                // An unrecognised setting yields an empty string rather than null. Callers can
                // concatenate it safely but must treat "" as neither language.
                languageType = "";
                break;
        }
        // The result is always one of "zh", "en" or "".
        return languageType;
    }

    /**
     * Applies the same six-key table as setStringList, but to News titles through setTitle; the
     * list is changed in place and returned.
     */
    public static ArrayList<News> setNews(ArrayList<News> newsArrayList){
        for (News news : newsArrayList) {
            // Exact match on the title; a null title or null News element throws
            // NullPointerException.
            switch (news.getTitle()){
                case "活动":
                    news.setTitle("Events");
                    break;
                case "资讯":
                    news.setTitle("News");
                    break;
                case "教育":
                    news.setTitle("Education");
                    break;
                case "案例":
                    news.setTitle("Case Studies");
                    break;
                case "大师":
                    news.setTitle("Masters");
                    break;
                case "全球化服务":
                    news.setTitle("Global Business Services");
                    break;
            }
        }

        // Returns the same ArrayList instance that was passed in.
        return  newsArrayList;
    }



    /**
     * Translates service classification names. It carries the nine pairs of
     * setServiceTypeModelBean plus 代运营, which only this method handles.
     */
    public static List<HQSClassificationBean> setHQSClassificationBean(List<HQSClassificationBean> hqsClassificationBeanList){
        for (HQSClassificationBean bean : hqsClassificationBeanList) {
            // A null typeName throws NullPointerException; an unknown name is left in Chinese.
            switch (bean.getTypeName()){
                case "设计服务":
                    bean.setTypeName("Design Services");
                    break;
                case "IT服务":
                    bean.setTypeName("IT Services");
                    break;
                case "知识产权":
                    bean.setTypeName("Intellectual Property");
                    break;
                case "法律服务":
                    bean.setTypeName("Legal Services");
                    break;
                case "技术开发":
                    bean.setTypeName("Technology Development");
                    break;
                case "营销策划":
                    bean.setTypeName("Marketing & Planning");
                    break;
                case "工商财税":
                    bean.setTypeName("Finance & Taxation");
                    break;
                case "其他服务":
                    bean.setTypeName("Other Services");
                    break;
                case "视频制作":
                    bean.setTypeName("Video Production");
                    break;
                // This key exists only here; in setServiceTypeModelBean a 代运营 name stays
                // untranslated.
                case "代运营":
                    bean.setTypeName("Thirdpartnar");
                    break;
            }

        }

        // Returns the input list with type names changed in place.
        return hqsClassificationBeanList;
    }



    /**
     * Uses the same table as setHQSClassificationBean minus 代运营. It takes and returns an ArrayList
     * specifically, and the returned object is the one passed in.
     */
    public static ArrayList<ServiceTypeModel> setServiceTypeModelBean(ArrayList<ServiceTypeModel> serviceTypeModelArrayList){
        for (ServiceTypeModel bean : serviceTypeModelArrayList) {
            // A null typeName throws NullPointerException; an unmatched one passes through
            // unchanged.
            switch (bean.getTypeName()){
                case "设计服务":
                    bean.setTypeName("Design Services");
                    break;
                case "IT服务":
                    bean.setTypeName("IT Services");
                    break;
                case "知识产权":
                    bean.setTypeName("Intellectual Property");
                    break;
                case "法律服务":
                    bean.setTypeName("Legal Services");
                    break;
                case "技术开发":
                    bean.setTypeName("Technology Development");
                    break;
                case "营销策划":
                    bean.setTypeName("Marketing & Planning");
                    break;
                case "工商财税":
                    bean.setTypeName("Finance & Taxation");
                    break;
                case "其他服务":
                    bean.setTypeName("Other Services");
                    break;
                case "视频制作":
                    bean.setTypeName("Video Production");
                    break;
            }

        }

        // Returns the same ArrayList, with matching type names replaced.
        return serviceTypeModelArrayList;
    }


    /**
     * Translates service tag names on HQualityLabelBean entries. For the audience, industry and
     * event keys it shares with setEnList, the English is the same. It adds design, legal,
     * accounting, marketing and development service tags that appear in no other method here.
     */
    public static List<HQualityLabelBean.TbPublishDictListBean> setTbPublishDictListBeanList(List<HQualityLabelBean.TbPublishDictListBean> tbPublishDictListBeanList){
        for (HQualityLabelBean.TbPublishDictListBean bean : tbPublishDictListBeanList) {

            // Exact, case-sensitive match; a null dictdataName throws NullPointerException and an
            // unknown one is left alone.
            switch (bean.getDictdataName()){
                case "互联网项目":
                    bean.setDictdataName("IT Projects");
                    break;
                // Keys such as SaaS产品, Logo设计, H5开发 and MG动画 mix ASCII letters with Chinese. Since
                // matching is case-sensitive, a name like "saas产品" would not match.
                case "SaaS产品":
                    bean.setDictdataName("SaaS Products");
                    break;
                case "Logo设计":
                    bean.setDictdataName("Logo Design");
                    break;
                case "高净值人群":
                    bean.setDictdataName("High-Net Worth Individuals");
                    break;
                case "视觉传达设计":
                    bean.setDictdataName("Visual Communication Design");
                    break;
                case "k12":
                    bean.setDictdataName("K12");
                    break;
                case "其他":
                    bean.setDictdataName("Others");
                    break;
                case "大众":
                    bean.setDictdataName("General Public");
                    break;
                case "女性":
                    bean.setDictdataName("Women");
                    break;
                case "中老年":
                    bean.setDictdataName("Seniors");
                    break;
                case "大学生":
                    bean.setDictdataName("University Students");
                    break;
                case "青少年":
                    bean.setDictdataName("Teenagers");
                    break;
                case "房产行业":
                    bean.setDictdataName("Real Estate");
                    break;
                case "教育行业":
                    bean.setDictdataName("Education");
                    break;
                case "全行业":
                    bean.setDictdataName("All Industries");
                    break;
                case "酒店行业":
                    bean.setDictdataName("Hotel");
                    break;
                case "金融行业":
                    bean.setDictdataName("Finance");
                    break;
                case "餐饮行业":
                    bean.setDictdataName("Food & Beverage");
                    break;
                case "电商行业":
                    bean.setDictdataName("E-Commerce");
                    break;
                case "母婴":
                    bean.setDictdataName("Baby & Maternity");
                    break;
                case "数据报告":
                    bean.setDictdataName("Data Report");
                    break;
                case "品牌战略设计":
                    bean.setDictdataName("Brand Strategy Design");
                    break;
                case "动漫设计":
                    bean.setDictdataName("Animation Design");
                    break;
                case "视频拍摄":
                    bean.setDictdataName("Filmmaking");
                    break;
                case "三维动画":
                    bean.setDictdataName("3D Animation");
                    break;
                case "MG动画":
                    bean.setDictdataName("Motion Graphic Design");
                    break;
                case "网站制作":
                    bean.setDictdataName("Web Design");
                    break;
                case "线上活动":
                    bean.setDictdataName("Online Events");
                    break;
                case "行业大咖":
                    bean.setDictdataName("Industry Experts");
                    break;
                case "实物赞助":
                    bean.setDictdataName("Sponsorship");
                    break;
                case "资金赞助":
                    bean.setDictdataName("Financial Sponsorship");
                    break;
                case "公司事务":
                    bean.setDictdataName("Business Affairs");
                    break;
                case "联合举办方":
                    bean.setDictdataName("Co-Organizers");
                    break;
                case "活动场地":
                    bean.setDictdataName("Venues");
                    break;
                case "移动营销":
                    bean.setDictdataName("Mobile Marketing");
                    break;
                case "搜索营销":
                    bean.setDictdataName("Search Engine Marketing");
                    break;
                case "App开发 ":
                    bean.setDictdataName("App Development");
                    break;
                case "小程序开发":
                    bean.setDictdataName("Applet Development");
                    break;
                case "效果推广":
                    bean.setDictdataName("Brand Promotion");
                    break;
                case "H5开发":
                    bean.setDictdataName("HTML5 Web Design");
                    break;
                case "产品设计":
                    bean.setDictdataName("Product Design");
                    break;
                case "室内设计":
                    bean.setDictdataName("Interior Design");
                    break;
                // 外观设计 becomes "Industrial Design", the same text setMasterMarkList gives 工业设计中心.
                // Identical English can therefore come from unrelated keys in different methods.
                case "外观设计":
                    bean.setDictdataName("Industrial Design");
                    break;
                case "景观设计":
                    bean.setDictdataName("Landscape Design");
                    break;
                case "建筑设计":
                    bean.setDictdataName("Architectural Design");
                    break;
                case "家具设计":
                    bean.setDictdataName("Furniture Design");
                    break;
                case "汽车设计":
                    bean.setDictdataName("Car Design");
                    break;
                case "游艇设计":
                    bean.setDictdataName("Yacht Design");
                    break;
                case "广告代理":
                    bean.setDictdataName("Advertising Agency");
                    break;
                case "宣传品设计":
                    bean.setDictdataName("Publicity Materials Design");
                    break;
                case "宣传片制作":
                    bean.setDictdataName("Promo Video Production");
                    break;
                case "社保办理":
                    bean.setDictdataName("Social Insurance");
                    break;
                case "代理记账":
                    bean.setDictdataName("Accounting");
                    break;
                case "注册工商":
                    bean.setDictdataName("Business Registration");
                    break;
                case "法律顾问":
                    bean.setDictdataName("Legal Consulting");
                    break;
                case "商标服务":
                    bean.setDictdataName("Trademark Services");
                    break;
                case "刑事犯罪":
                    bean.setDictdataName("Criminal Offense");
                    break;
                case "房产纠纷":
                    bean.setDictdataName("Property Disputes");
                    break;
                case "婚姻继承":
                    bean.setDictdataName("Marriage & Inheritance");
                    break;
                case "合同纠纷":
                    bean.setDictdataName("Contract Disputes");
                    break;
                case "专利服务":
                    bean.setDictdataName("Patent Services");
                    break;
                case "版权登记":
                    bean.setDictdataName("Copyright Registration");
                    break;
                case "债权债务":
                    bean.setDictdataName("Financial Claim and Debt");
                    break;
                case "公关全案":
                    bean.setDictdataName("PR Planning");
                    break;
                case "活动策划":
                    bean.setDictdataName("Event Planning");
                    break;
                case "全案营销":
                    bean.setDictdataName("Integrated Marketing");
                    break;
                case "媒体发稿":
                    bean.setDictdataName("Media & Press");
                    break;
                case "系统开发":
                    bean.setDictdataName("Systems Development");
                    break;
                case "展会":
                    bean.setDictdataName("Exhibitions");
                    break;
                case "男性":
                    bean.setDictdataName("Men");
                    break;
                case "开幕式":
                    bean.setDictdataName("Opening Ceremonies");
                    break;
                case "企业高管":
                    bean.setDictdataName("Senior Executives");
                    break;
                case "会务服务":
                    bean.setDictdataName("Conference Services");
                    break;
                case "云服务器":
                    bean.setDictdataName("Cloud Services");
                    break;
                case "交通出行":
                    bean.setDictdataName("Trip & Mobility");
                    break;
                case "免费核名":
                    bean.setDictdataName("Free Verification");
                    break;
                case "外呼电销":
                    bean.setDictdataName(" Telemarketing");
                    break;
                case "培训活动":
                    bean.setDictdataName("Workshops");
                    break;
                case "媒体支持":
                    bean.setDictdataName("Media Support");
                    break;
                case "安全服务":
                    bean.setDictdataName("Security Services");
                    break;
                case "广告设计":
                    bean.setDictdataName("Advertising Design");
                    break;
                case "影视后期":
                    bean.setDictdataName("Post-production");
                    break;
                case "拆迁纠纷":
                    bean.setDictdataName("Demolition Disputes");
                    break;
                case "支付通道":
                    bean.setDictdataName("Payment Systems");
                    break;
                case "美妆美容":
                    bean.setDictdataName("Beauty");
                    break;
                case "美容美妆":
                    bean.setDictdataName("Beauty");
                    break;
                case "职场白领":
                    bean.setDictdataName("White-Collars");
                    break;

            }
        }
        // Returns the input list with dictionary names rewritten in place.
        return tbPublishDictListBeanList;
    }


    /**
     * Translates ReleaseItem dictdataName values. The first block repeats the pairs from
     * setEnList. The second block maps form captions that end in a colon, such as 产品名称: to
     * "Name:", so tag values and field captions in one list are both handled in a single pass.
     */
    public static List<ReleaseItem> setReleaseItemList(List<ReleaseItem> releaseItemList){
        for (ReleaseItem item : releaseItemList) {
            // A null dictdataName throws NullPointerException at the switch; unmatched values are
            // kept.
            switch (item.getDictdataName()){
                case "互联网产品":
                    item.setDictdataName("IT Projects");
                    break;
                case "互联网项目":
                    item.setDictdataName("IT Projects");
                    break;
                case "找热门服务":
                    item.setDictdataName("hot Services");
                    break;
                case "全品类产品":
                    item.setDictdataName("All Products");
                    break;
                case "其他":
                    item.setDictdataName("Others");
                    break;
                case "全国加盟商":
                    item.setDictdataName("National (China)");
                    break;
                case "高净值人群":
                    item.setDictdataName("High-Net Worth Individuals");
                    break;
                case "大众":
                    item.setDictdataName("General Public");
                    break;
                case "女性":
                    item.setDictdataName("Women");
                    break;
                case "中老年":
                    item.setDictdataName("Seniors");
                    break;
                case "华东加盟商":
                    item.setDictdataName("East China");
                    break;
                case "华北加盟商":
                    item.setDictdataName("North China");
                    break;
                case "华南加盟商":
                    item.setDictdataName("South China ");
                    break;
                case "华西加盟商":
                    item.setDictdataName("West China");
                    break;
                case "全行业":
                    item.setDictdataName("All Industries");
                    break;
                case "大学生":
                    item.setDictdataName("University Students");
                    break;
                case "青少年":
                    item.setDictdataName("Teenagers");
                    break;
                case "线下零售渠道":
                    item.setDictdataName("Retail Stores");
                    break;
                case "短视频导购":
                    item.setDictdataName("Video Clips");
                    break;
                case "杭州加盟商":
                    item.setDictdataName("Hangzhou");
                    break;
                case "电商销售渠道":
                    item.setDictdataName("E-Commerce");
                    break;
                case "k12":
                    item.setDictdataName("K12");
                    break;
                case "大赛":
                    item.setDictdataName("Contests");
                    break;
                case "展会":
                    item.setDictdataName("Exhibitions");
                    break;
                case "找人":
                    item.setDictdataName("Talents");
                    break;
                case "服装":
                    item.setDictdataName("Garment & Apparel");
                    break;
                case "母婴":
                    item.setDictdataName("Baby & Maternity");
                    break;
                case "男性":
                    item.setDictdataName("Men");
                    break;
                case "讲座":
                    item.setDictdataName("Lectures");
                    break;
                case "会员卡":
                    item.setDictdataName("Memberships");
                    break;
                case "优惠券":
                    item.setDictdataName("Discount Coupons");
                    break;
                case "发布会":
                    item.setDictdataName("News Conferences");
                    break;
                case "开幕式":
                    item.setDictdataName("Opening Ceremonies");
                    break;
                case "快消品":
                    item.setDictdataName("Consumer Goods");
                    break;
                case "找企业":
                    item.setDictdataName("Enterprises");
                    break;
                case "找场地":
                    item.setDictdataName("Venues");
                    break;
                case "找投资":
                    item.setDictdataName("Investments");
                    break;
                case "找采购":
                    item.setDictdataName("Acquisitions");
                    break;
                case "other":
                    item.setDictdataName("Others");
                    break;
                case "微博导购渠道":
                    item.setDictdataName("Weibo");
                    break;
                case "线下广告位":
                    item.setDictdataName("Space for Advertisements");
                    break;
                case "企业高管":
                    item.setDictdataName("Senior Executives");
                    break;
                case "交通出行":
                    item.setDictdataName("Trip & Mobility");
                    break;
                case "创业活动":
                    item.setDictdataName("Entrepreneurship");
                    break;
                case "儿童玩具":
                    item.setDictdataName("Baby & Kids ");
                    break;
                case "医疗设备":
                    item.setDictdataName("Medical Equipment");
                    break;
                case "培训活动":
                    item.setDictdataName("Workshops");
                    break;
                case "娱乐活动":
                    item.setDictdataName("Media & Entertainment");
                    break;
                case "媒体支持":
                    item.setDictdataName("Media Support");
                    break;
                case "实体产品":
                    item.setDictdataName("Products");
                    break;
                case "实物产品":
                    item.setDictdataName("Products");
                    break;
                case "实物赞助":
                    item.setDictdataName("Sponsorship");
                    break;
                case "房产行业":
                    item.setDictdataName("Real Estate");
                    break;
                case "教育行业":
                    item.setDictdataName("Education");
                    break;
                case "智能产品":
                    item.setDictdataName("Smart Devices");
                    break;
                case "智能家居":
                    item.setDictdataName("Smart Devices");
                    break;
                case "水果生鲜":
                    item.setDictdataName("Food & Beverage");
                    break;
                case "活动场地":
                    item.setDictdataName("Venues");
                    break;
                case "活动曝光":
                    item.setDictdataName("Marketing Exposure");
                    break;
                case "演出活动":
                    item.setDictdataName("Performances");
                    break;
                case "沙龙活动":
                    item.setDictdataName("Salon Events");
                    break;
                case "电商行业":
                    item.setDictdataName("E-Commerce");
                    break;
                case "联合举办方":
                    item.setDictdataName("Co-Organizers");
                    break;
                case "穿戴设备":
                    item.setDictdataName("Wearable Technology");
                    break;
                case "线下场地":
                    item.setDictdataName("Venues");
                    break;
                case "线上活动":
                    item.setDictdataName("Online Events");
                    break;
                case "线上流量":
                    item.setDictdataName("PV Volume");
                    break;
                case "美妆产品":
                    item.setDictdataName("Beauty");
                    break;
                case "美妆美容":
                    item.setDictdataName("Beauty");
                    break;
                case "美容美妆":
                    item.setDictdataName("Beauty");
                    break;
                case "职场白领":
                    item.setDictdataName("White-Collars");
                    break;
                case "微商销售渠道":
                    item.setDictdataName("WeChat");
                    break;
                case "虚拟产品":
                    item.setDictdataName("Online Products");
                    break;
                case "行业大咖":
                    item.setDictdataName("Industry Experts");
                    break;
                case "资金赞助":
                    item.setDictdataName("Financial Sponsorship");
                    break;
                case "酒店行业":
                    item.setDictdataName("Hotel");
                    break;
                case "金融行业":
                    item.setDictdataName("Finance");
                    break;
                case "餐饮行业":
                    item.setDictdataName("Food & Beverage");
                    break;
                case "自媒体导购":
                    item.setDictdataName("Online Streaming");
                    break;
                // From here on the colon is part of each key, so the caption must contain that
                // exact colon character. A caption without it, or with a different colon
                // character, stays in Chinese.
                case "项目简介:":
                    item.setDictdataName("Project Description:");
                    break;
                case "渠道描述:":
                    item.setDictdataName("Description:");
                    break;
                case "对产品的需求:":
                    item.setDictdataName("Requirements for Products:");
                    break;
                case "其他要求:":
                    item.setDictdataName("Other Requirements:");
                    break;
                // 是否支持一件代发: and, further down, 是否要求一件代发: both give "Delivery Request:".
                case "是否支持一件代发:":
                    item.setDictdataName("Delivery Request:");
                    break;
                case "需求的资源:":
                    item.setDictdataName("Resources Description:");
                    break;
                case "其他补充:":
                    item.setDictdataName("Others:");
                    break;
                case "需求资源描述:":
                    item.setDictdataName("Demand for Resources:");
                    break;
                case "是否要求一件代发:":
                    item.setDictdataName("Delivery Request:");
                    break;
                case "提供的资源:":
                    item.setDictdataName("Resource Description:");
                    break;
                // This key is a whole sentence, including the text after the first colon, so it
                // matches only an item holding that full sentence. A bare "其他补充:" matches the
                // shorter case above instead and becomes "Others:".
                case "其他补充:相契合的产品，请主动私聊我:":
                    item.setDictdataName("Others: please contact me if you have products matching the requirements.");
                    break;
                case "产品客单价:":
                    item.setDictdataName("Unit Price:");
                    break;
                case "结算周期:":
                    item.setDictdataName("Billing\u00a0Cycle:");
                    break;
                case "加盟费:":
                    item.setDictdataName("Franchise Fee:");
                    break;
                case "加盟扶持政策:":
                    item.setDictdataName("Franchise Support:");
                    break;
                case "回本周期:":
                    item.setDictdataName("Payback Period:");
                    break;
                case "地区:":
                    item.setDictdataName("Regions:");
                    break;
                case "提供客户数量:":
                    item.setDictdataName("Number of Customers:");
                    break;
                case "预计年利润:":
                    item.setDictdataName("Estimated Annual Profit:");
                    break;
                case "提供客户类型:":
                    item.setDictdataName("Customer Backgrounds:");
                    break;
                case "产品名称:":
                    item.setDictdataName("Name:");
                    break;
                case "产品优势:":
                    item.setDictdataName("Product Advantages:");
                    break;
                case "产品介绍:":
                    item.setDictdataName("Product Introduction:");
                    break;
                case "加盟条件:":
                    item.setDictdataName("Conditions:");
                    break;
                case "合作要求:":
                    item.setDictdataName("Cooperation Conditions:");
                    break;
                case "活动人数:":
                    item.setDictdataName("Attendees:");
                    break;
                // 合作模式: and 合作方式: both yield "Cooperation Mode:", and 合作要求: and 合作描述: both yield
                // "Cooperation Conditions:".
                case "合作模式:":
                    item.setDictdataName("Cooperation Mode:");
                    break;
                case "合作详情:":
                    item.setDictdataName("Cooperation Requirements:");
                    break;
                case "合作方式:":
                    item.setDictdataName("Cooperation Mode:");
                    break;
                // 需求客户数量: and 提供客户数量: share "Number of Customers:", so the English caption does
                // not say whether customers are demanded or provided. 需求客户类型: and 提供客户类型: likewise
                // share "Customer Backgrounds:".
                case "需求客户数量:":
                    item.setDictdataName("Number of Customers:");
                    break;
                case "需求客户类型:":
                    item.setDictdataName("Customer Backgrounds:");
                    break;
                case "合作描述:":
                    item.setDictdataName("Cooperation Conditions:");
                    break;
                case "活动参与人群:":
                    item.setDictdataName("Attendees\u2019Backgrounds:");
                    break;

            }

        }
        // Returns the same list, with tag values and captions translated in place.
        return releaseItemList;
    }
    /**
     * Translates one cooperation heading. Unlike setEnString, it keeps the provided/demanded
     * distinction: 需求产品类型 becomes "Product Demanded" and 提供产品类型 becomes "Products Provided".
     * Unknown strings return unchanged, and a null throws NullPointerException.
     */
    public static String setCooperString(String string){
        switch (string){
            case "需求产品类型":
                string="Product Demanded";
                break;
            case "提供产品类型":
                string="Products Provided";
                break;
            // 加盟详情, the personal headings 我需求的资源 and 我提供的资源, and the detail headings below appear
            // in this method but not in setEnString.
            case "加盟详情":
                string="Details of Franchisee";
                break;
            case "需求客户群体":
                string="Customers Demanded";
                break;
            case "需求用户群体":
                string="Subscribers Demanded";
                break;
            case "提供客户群体":
                string="Customers Provided";
                break;
            case "需求资源类型":
                string="Resources Demanded";
                break;
            case "提供活动类型":
                string="Events";
                break;
            case "提供用户群体":
                string="Subscribers Provided";
                break;
            case "提供资源类型":
                string="Resources Provided";
                break;
            case "销售渠道类型":
                string="Sales/Marketing Channels";
                break;
            case "招募地区":
                string="Regions";
                break;
            case "项目类型":
                string="Project Categories";
                break;
            // Reassigning the parameter has no effect on the caller; only the returned value
            // carries the translation.
            case "我需求的资源":
                string="Resources I Need";
                break;
            case "我提供的资源":
                string="Resources I Provide";
                break;
            case "提供产品详情":
                string="Product Details";
                break;
            // Seven different detail headings all become plain "Details"; among the detail
            // headings, only 提供产品详情 keeps a qualifier, as "Product Details".
            case "提供客户资源详情":
                string="Details";
                break;
            case "需求客户资源详情":
                string="Details";
                break;
            case "需求产品详情":
                string="Details";
                break;
            case "提供活动详情":
                string="Details";
                break;
            case "提供资源详情":
                string="Details";
                break;
            case "销售渠道详情":
                string="Details";
                break;
            case "项目详情":
                string="Details";
                break;
        }

        // Returns either the English heading or the original argument unchanged.
        return string;
    }

    /**
     * Translates MasterMark names of research-centre labels by exact match. The Chinese keys end
     * in 中心 and the English names leave that word out, so a name without the 中心 suffix matches
     * nothing.
     */
    public static List<MasterMark> setMasterMarkList(List<MasterMark>  masterMarkList){
        for (MasterMark mark : masterMarkList) {
            // A null name throws NullPointerException at the switch; an unmatched name is left as
            // it is.
            switch (mark.getName()){
                case "现代科技农业与应用中心":
                    mark.setName("Modern Agricultural Technology");
                    break;
                case "先进制造中心":
                    mark.setName("Advanced Manufacturing");
                    break;
                case "动漫设计中心":
                    mark.setName("Animation");
                    break;
                case "人工智能与计算机中心":
                    mark.setName("Artificial Intelligence and Computing");
                    break;
                case "公共管理与企业决策中心":
                    mark.setName("Public Administration and Business Management");
                    break;
                case "创新教育中心":
                    mark.setName("Innovative Education");
                    break;
                case "品牌战略设计中心":
                    mark.setName("Strategic Design");
                    break;
                case "城市化建设中心":
                    mark.setName("Urban Design");
                    break;
                case "工业设计中心":
                    mark.setName("Industrial Design");
                    break;
                case "影视表演中心":
                    mark.setName("Film and Performances");
                    break;
                case "文化创意中心":
                    mark.setName("Culture and Creativity");
                    break;
                // The key contains the Chinese enumeration comma 、, so a name written with an
                // ASCII comma, or without any comma, will not match.
                case "新能源、新材料中心":
                    mark.setName("New Energy & New Materials");
                    break;
                case "营销传播中心":
                    mark.setName("Marketing and Communication");
                    break;
                case "生物医药中心":
                    mark.setName("Biomedical Science");
                    break;
                case "自然资本可持续发展中心":
                    mark.setName("Natural Capital and Sustainable Development");
                    break;
                case "金融中心":
                    mark.setName("Finance");
                    break;
                case "健康生活中心":
                    mark.setName("Healthcare");
                    break;

            }

        }

        // Returns the input list with matching names replaced in place.
        return masterMarkList;
    }
}
