/*
 * Shows a list of book tags, each as a section with the tag's icon, its name and up to four
 * landscape book cells, or three portrait cells when the tag's type is 4. getView builds a new
 * section view on every call through createTagView, which fills cells from the tag's books in
 * order and sets each empty cell to INVISIBLE or GONE. Cover clicks go to one shared listener, and
 * loadBookDetail shows the activity's loading indicator before it asks BookManager for detail.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.NumberFormatUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.BusActivity;
import com.zalbevia.student.manager.BookManager;
import com.zalbevia.student.manager.DownloadManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Book;
import com.zalbevia.student.response.vo.BookTag;

import java.util.ArrayList;
import java.util.List;

public class BookTagAdapter extends ArrayAdapter<BookTag> {

	private LayoutInflater inflater;
	/**
	 * Cell ids in slot order; createTagView reads at most the first four.
	 */
	private ArrayList<Integer> bookViewIds;
	private View.OnClickListener bookClickListener;
	BusActivity activity;
	BookManager bookManager;
	
	/**
	 * The context must be a BusActivity, or the cast throws ClassCastException.
	 */
	public BookTagAdapter(Context context, int resource, List<BookTag> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		activity = (BusActivity) context;
		bookManager = new BookManager(context);
		
		bookViewIds = new ArrayList<Integer>();
		bookViewIds.add(R.id.item_book1);
		bookViewIds.add(R.id.item_book2);
		bookViewIds.add(R.id.item_book3);
		bookViewIds.add(R.id.item_book4);
		
		bookClickListener = new BookClickListener(this, context);
	}

	/**
	 * 加载绘本详情
	 */
	final void loadBookDetail(Book book,final Context context,final boolean navigateToContent) {
		
		this.activity.showLoading(null);
		bookManager.loadDetail(book.id, navigateToContent, new BookLoadCallback(this, context, book, navigateToContent));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookTag tag= getItem(position);
		// convertView is not used, so each call inflates a fresh section view.
		return createTagView(tag);
	}
	
	private View createTagView(BookTag tag) {
		View v = null;
		int maxCountPerLine = 4;
		// Type 4 selects the portrait layout with three slots; every other type uses the landscape
		// layout with four.
		if (tag.type == 4) { 
			maxCountPerLine = 3;
			v = inflater.inflate(R.layout.item_bookhome_portrait,null);
		} else {
			v = inflater.inflate(R.layout.item_bookhome_landscape,null);
		}
		
		// Each section gets its own listener, built with this tag.
		v.findViewById(R.id.item_bookhome_all).setOnClickListener(new TagClickListener(this, tag));
		
		ImageView typeIcon = (ImageView) v.findViewById(R.id.item_bookhome_typeicon);
		ImageLoader.getInstance().displayImage(tag.iconUrl, typeIcon);
		TextView typeName = (TextView) v.findViewById(R.id.item_bookhome_typename);
		typeName.setText(tag.name);
		
		if (tag.type == 4) {
			// 没有绘本时显示“暂无绘本”
			ImageView nobookText = (ImageView) v.findViewById(R.id.item_book_nobook);
			if (tag.books.size() > 0) {
				nobookText.setVisibility(View.GONE);
			} else {
				nobookText.setVisibility(View.VISIBLE);
			}
		}
		
		for (int i = 0;i < maxCountPerLine;i++) {
			View bv = v.findViewById(bookViewIds.get(i));
			if (i < tag.books.size()) {
				Book book = tag.books.get(i);
				bv.setVisibility(View.VISIBLE);
				bv.setTag(book);
				
				bindBookView(bv, book,tag.type != 4);
			} else {
				// An empty slot stays INVISIBLE and keeps its space for portrait tags, for tags
				// with more than two books, and for slots 0 and 1; otherwise it is GONE. For
				// example, a landscape tag with one book has slot 1 INVISIBLE and slots 2 and 3
				// GONE.
				if (tag.type == 4 || tag.books.size() > 2 || i < 2) {
					bv.setVisibility(View.INVISIBLE);
				} else {
					bv.setVisibility(View.GONE);
				}
			}
		}
		
		return v;
	}
	
	/**
	 * Portrait cells only get a cover from coverUrl; landscape cells use coverLandscapeUrl and
	 * also show the study count and, for type 2 only, the video icon.
	 */
	private void bindBookView(View view,final Book book,boolean landscape) {
		ImageView cover = (ImageView) view.findViewById(R.id.item_book_cover);
		TextView bookName = (TextView) view.findViewById(R.id.item_book_name);
		TextView countText = null;
		View videoIcon = null;
		TextView statusText = (TextView) view.findViewById(R.id.item_book_status);
		
		cover.setOnClickListener(bookClickListener);
		cover.setTag(book);
		
		bookName.setText(book.info);
		
		// 有下载任务时显示状态文字
		if (DownloadManager.getInstance(getContext()).getTask(Long.valueOf(book.id)) != null) {
			// The status text shows only while DownloadManager holds a task for this book's id.
			statusText.setVisibility(View.VISIBLE);
		} else {
			statusText.setVisibility(View.GONE);
		}		
		
		if (landscape) {
			countText = (TextView) view.findViewById(R.id.item_book_count);
			videoIcon = view.findViewById(R.id.item_book_videoicon);
			
			ImageLoader.getInstance().displayImage(book.coverLandscapeUrl, cover);
			
			if (book.type == 2) {
				videoIcon.setVisibility(View.VISIBLE);
			} else {
				videoIcon.setVisibility(View.GONE);
			}
		
			
			String countString = NumberFormatUtil.formatCount(book.studyCount);
			countText.setText(countString);
		} else {
			ImageLoader.getInstance().displayImage(book.coverUrl, cover);
		}
		
	}
}
