/*
 * Drives the search suggestion list, where each item is either an album match or a plain keyword
 * match. Each kind gets its own layout. A recycled view is reused only if its tag has the same
 * model type, and the tag is set once when the view is inflated. In both layouts the server's
 * em-wrapped highlights are turned into colored font spans and then rendered through
 * Html.fromHtml.
 */
package com.ximalaya.ting.android.car.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.framework.adapter.AbstractAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.opensdk.model.word.AlbumResult;
import com.ximalaya.ting.android.opensdk.model.word.QueryResult;

import java.util.List;

public class SuggestWordAdapter extends AbstractAdapter<Object> {
    public SuggestWordAdapter(Context context, List<Object> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list must hold only AlbumResult or QueryResult items; anything that is not an
        // AlbumResult is cast to QueryResult and would throw.
        Object model = listData.get(position);
        if (model instanceof AlbumResult){
            AlbumResult albumModel = (AlbumResult) model;
            return getAlbumView(albumModel,convertView,parent);
        }else{
            QueryResult queryResult = (QueryResult) model;
            return getSimpleView(queryResult,convertView,parent);
        }
    }

    private View getAlbumView(AlbumResult model, View convertView, ViewGroup parent) {
        // The tag only marks the view's model type; it keeps the first model it was inflated for
        // and is not updated on reuse.
        if (convertView == null || !(convertView.getTag() instanceof AlbumResult)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_suggest, parent, false);
            convertView.setTag(model);
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.cover);
        ImageManager.from(context).displayImage(cover, model.getCoverUrlSmall(),
                R.drawable.bg_album_cover);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(Html.fromHtml(highlight(model.getHightlightAlbumTitle())));
        TextView category = (TextView) convertView.findViewById(R.id.category);
        category.setText(model.getCategoryName() == null ? "" : model.getCategoryName());
        return convertView;
    }
    /**
     * Wraps each em-marked span, matched non-greedily, in a colored font tag. For example,
     * "<em>ab</em>c<em>d</em>" becomes two separate colored spans around "ab" and "d". Text must
     * be non-null, since replaceAll is called on it directly.
     */
    private String highlight(String text) {
        final String h_s = "<em>";
        final String h_e = "</em>";
        return text.replaceAll(h_s + "(.*?)" + h_e, "<font color=\"#FC5726\">$1</font>");
    }

    private View getSimpleView(QueryResult model, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView.getTag() instanceof QueryResult)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_suggest_text, parent, false);
            convertView.setTag(model);
        }
        // The whole inflated layout is a single TextView, so the root is cast directly.
        TextView title = (TextView) convertView;
        title.setText(Html.fromHtml(highlight(model.getHighlightKeyword())));
        return convertView;
    }
}
