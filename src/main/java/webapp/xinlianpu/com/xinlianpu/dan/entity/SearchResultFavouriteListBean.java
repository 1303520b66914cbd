package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;

/**
 * A case entry of the product search result.
 */
public class SearchResultFavouriteListBean implements Serializable {
}
