/*
 * Single-method callback that receives a MovieDetail.RelatedItem.
 */
package app.home.adapter;

import com.belbezo.apptv.model.MovieDetail;

public interface RelatedItemListener {
    void onItemClick(MovieDetail.RelatedItem relatedItem);
}
