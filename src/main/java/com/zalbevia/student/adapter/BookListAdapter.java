/*
 * Shows books in a list whose every item is one row, a List of up to columns (2) books, each drawn
 * into one of the two cells of a landscape row layout. addBooks packs incoming books into rows and
 * fills the last partial row first, and getBookCount reverses that packing to count the books.
 * getView reuses a row view whose cells each carry a BookHolder in their tag, then bindBook fills
 * one cell from one book, including type icons and download status. loadBookDetail shows the
 * activity's loading indicator before it asks BookManager for a book's detail.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends ArrayAdapter<List<Book>> {
	
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;
	/**
	 * Cell ids in row order; the array must hold at least columns entries, because getView indexes
	 * it with every cell index below columns.
	 */
	private static int[] BOOK_VIEW_IDS = {R.id.item_book1,R.id.item_book2};
	/**
	 * A value of 4 hides the study count and its icon in every cell; see bindBook.
	 */
	private int layoutType;
	private int columns = 2;
	
	BusActivity activity;
	BookManager bookManager;
	
	/**
	 * The context must be a BusActivity, or the cast throws ClassCastException; the one click
	 * listener built here is shared by every cover.
	 */
	public BookListAdapter(Context context, int resource, ArrayList<List<Book>> objects,int layoutType) {
		super(context, resource, objects);
		this.layoutType = layoutType;
		inflater = LayoutInflater.from(context);
		activity = (BusActivity) context;
		bookManager = new BookManager(context);
		clickListener = new BookItemClickListener(this, context);
	}
	
	/**
	 * The loading indicator is shown first; the callback object receives the book, context and
	 * navigateToContent flag given here.
	 */
	final void loadBookDetail(Book book,final Context context,final boolean navigateToContent) {
		
		this.activity.showLoading(null);
		bookManager.loadDetail(book.id, navigateToContent, new BookListLoadCallback(this, context, book, navigateToContent));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("BookListAdapter", "getView position:" + position);
		List<Book> books = getItem(position);
		
		// Holders are built only when a new row is inflated; a recycled convertView already
		// carries a BookHolder on each cell and the shared listener on each cover.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_booklist_landscape,null);
			
			for (int i = 0;i < columns;i++) {
				View bookView = convertView.findViewById(BOOK_VIEW_IDS[i]);
				
				BookHolder holder = new BookHolder();
				holder.cover = (ImageView) bookView.findViewById(R.id.item_book_cover);
				holder.videoIcon = (ImageView) bookView.findViewById(R.id.item_book_videoicon);
				holder.status = (TextView) bookView.findViewById(R.id.item_book_status);
				holder.name = (TextView) bookView.findViewById(R.id.item_book_name);
				holder.cover.setOnClickListener(clickListener);
				holder.count = (TextView) bookView.findViewById(R.id.item_book_count);
				holder.countIcon = (ImageView) bookView.findViewById(R.id.item_book_counticon);
				holder.typeIcon = (ImageView) bookView.findViewById(R.id.item_book_typeicon);
				bookView.setTag(holder);
			}
		}
		
		// 填充数据
		for (int i = 0;i < books.size();i++) {
			// Filled cells are made visible again, because a recycled row may have hidden them for
			// a shorter row.
			View bookView = convertView.findViewById(BOOK_VIEW_IDS[i]);
			BookHolder holder = (BookHolder) bookView.getTag();
			bookView.setVisibility(View.VISIBLE);
			bindBook(holder,books.get(i));
		}
		
		// Leftover cells are INVISIBLE rather than GONE, so a short last row keeps its width; for
		// example, a row holding one book hides only cell 1.
		for (int i = books.size();i < columns;i++) {
			View bookView = convertView.findViewById(BOOK_VIEW_IDS[i]);
			bookView.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Example with columns 2: if the last row holds one book and three books arrive, the first
	 * fills that row, and the next two start and fill a new row.
	 */
	public void addBooks(List<Book> books) {
		List<Book> currentRow = null;
		if (this.getCount() > 0) {
			currentRow = getItem(getCount() - 1);
		}
		
		for (Book book : books) {
			// A new row starts when there is no row yet or the current one is full.
			if (currentRow == null || currentRow.size() >= columns) {
				currentRow = new ArrayList<Book>();
				this.add(currentRow);
			}
			currentRow.add(book);
		}
	
		this.notifyDataSetChanged();
	}
	
	/**
	 * 返回当前数据的绘本数量
	 */
	public int getBookCount() {
		// Counts every row as full, then corrects for the last one: 3 rows with a last row of 1
		// book give 3*2 - 2 + 1 = 5; with no rows the result is 0.
		int count = this.getCount() * columns;
		
		if (getCount() > 0) {
			List<Book> lastRow = getItem(getCount() - 1);
			count -= columns;
			count += lastRow.size();
		}
		
		return count;
	}
	
	private void bindBook(BookHolder holder,Book book) {
		// The cover's tag carries the bound book and replaces any book left there by a recycled
		// cell.
		holder.cover.setTag(book);
		ImageLoader.getInstance().displayImage(book.coverLandscapeUrl, holder.cover);
		
		if (layoutType == 4) {
			holder.count.setVisibility(View.GONE);
			holder.countIcon.setVisibility(View.GONE);
		} else {
			holder.count.setVisibility(View.VISIBLE);
			holder.countIcon.setVisibility(View.VISIBLE);
			
			String countString = NumberFormatUtil.formatCount(book.studyCount);
			holder.count.setText(countString);
		}
		
		// Types 1, 5 and 6 share ic_classify_1, type 3 uses ic_classify_2, type 4 uses
		// ic_classify_3, and only type 2 also shows the video icon with ic_classify_4; any other
		// type hides both icons.
		if (book.type == 1) {
			holder.videoIcon.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.bringToFront();
			holder.typeIcon.setImageResource(R.drawable.ic_classify_1);
		} else if (book.type == 3) {
			holder.videoIcon.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.bringToFront();
			holder.typeIcon.setImageResource(R.drawable.ic_classify_2);
		} else if (book.type == 4) {
			holder.videoIcon.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.bringToFront();
			holder.typeIcon.setImageResource(R.drawable.ic_classify_3);
		} else if (book.type == 2) {
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.videoIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.bringToFront();
			holder.typeIcon.setImageResource(R.drawable.ic_classify_4);
		}else if (book.type == 6) {
			holder.videoIcon.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.bringToFront();
			holder.typeIcon.setImageResource(R.drawable.ic_classify_1);
		}else if (book.type == 5) {
			holder.videoIcon.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.bringToFront();
			holder.typeIcon.setImageResource(R.drawable.ic_classify_1);
		} else {
			holder.videoIcon.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.GONE);
		}
		
		holder.name.setText(book.info);
		
		// 有下载任务时显示状态文字
		if (DownloadManager.getInstance(getContext()).getTask(Long.valueOf(book.id)) != null) {
			// The status text is visible only while DownloadManager holds a task for this book's
			// id.
			holder.status.setVisibility(View.VISIBLE);
		} else {
			holder.status.setVisibility(View.GONE);
		}
	}
	
	/**
	 * View lookups for one cell, stored in that cell's tag so rebinding skips findViewById.
	 */
	private final class BookHolder {
		public ImageView cover;
		public ImageView videoIcon;
		public TextView status;
		public TextView name;
		public TextView count;
		public ImageView countIcon;
		public ImageView typeIcon;
	}
}
