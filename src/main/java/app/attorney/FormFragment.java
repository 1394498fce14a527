/*
 * Builds and keeps one page of a multi-page form: a scrolling column with a numbered category
 * header, one FieldRow per field of that category, and navigation buttons. Field data lives in the
 * settings document returned by AppUtils.getSettings(). entries points at its fieldGroups, and
 * itemViews holds one slot per field of the page, null where no row was built, so a field index
 * also indexes its row. refreshItems re-evaluates every field's condition and rebuilds the page
 * when any visibility flips. Date and image picker results arrive in onActivityResult, are written
 * into the field at selectedIndex, and then ask activeRight to reload.
 */
package app.attorney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarerio.powerofattorney.FragmentRight;

import app.platform.AdManager;
import data.SingletonHolder;
import model.Category;
import support.StorageHelper;
import powerofattorney.template.FormField;
import powerofattorney.template.PowerOfAttorneyTemplate;
import app.util.AppUtils;
import app.util.Dimens;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class FormFragment extends Fragment {
	/**
	 * Category index this page shows. onCreate reads it from the "dialog_index" argument that the
	 * pager adapter sets.
	 */
	public int pageIndex = 0;
	public Category[] sections;
	public FormField[][] entries;
	/**
	 * Parallel to entries[pageIndex]: slot i is the row for field i, or null when the field is
	 * hidden or has no row.
	 */
	public ArrayList<FieldRow> itemViews;
	public FragmentActivity hostActivity;
	public StorageHelper storage;
	public LinearLayout container;
	/**
	 * Field index on this page that the next activity result writes to. onActivityResult checks it
	 * against itemViews.size() before using it.
	 */
	public int selectedIndex;
	/**
	 * Static, so it is shared by every page. Navigation buttons, the condition refresh they
	 * trigger, and content reloads happen only while it is set.
	 */
	public static FragmentRight activeRight;

	/**
	 * The format comes from the path's extension, compared case-insensitively. ".png" gives PNG
	 * and ".webp" gives WEBP. Any other extension, or none, gives JPEG, always at quality 100.
	 */
	public static void saveBitmap(Bitmap bitmap, String filePath) throws IOException {
		String extension;
		int dotIndex = filePath.lastIndexOf('.');
		if (dotIndex != -1) {
			extension = filePath.substring(dotIndex).toUpperCase();
		} else {
			extension = ".JPG";
		}
		Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		if (extension.equals(".PNG")) {
			compressFormat = Bitmap.CompressFormat.PNG;
		} else if (extension.equals(".WEBP")) {
			compressFormat = Bitmap.CompressFormat.WEBP;
		}
		// The whole image is compressed into memory before the old file is deleted.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		bitmap.compress(compressFormat, 100, byteArrayOutputStream);
		File file = new File(filePath);
		try {
			file.delete();
		} catch (Exception ignored) {
		}
		// If createNewFile returns false, nothing is written and no exception is raised.
		if (file.createNewFile()) {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try {
				// A write failure goes to the caller. The stream is still closed in finally.
				fileOutputStream.write(byteArrayOutputStream.toByteArray());
			} finally {
				fileOutputStream.close();
			}
		}
	}

	/**
	 * Places buttons 0 and 1 in one RelativeLayout at the end of the page. It then runs
	 * refreshItems, which may rebuild the container and so call this method again.
	 */
	public final void addNavigationButtons(LinearLayout linearLayout) {
		RelativeLayout relativeLayout = new RelativeLayout(hostActivity);
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (activeRight != null) {
			PageNavButton firstButton = new PageNavButton(hostActivity, 0, this, activeRight);
			PageNavButton secondButton = new PageNavButton(hostActivity, 1, this, activeRight);
			relativeLayout.addView(firstButton);
			relativeLayout.addView(secondButton);
			linearLayout.addView(relativeLayout);
			refreshItems();
		}
	}

	/**
	 * Adds the header row: the one-based page number in a bordered box, then the category title in
	 * the theme's primary color.
	 */
	public final void addItemRow(LinearLayout parentLayout) {
		AttorneyDocument attorneyDocument = AppUtils.getSettings();
		sections = attorneyDocument.data.categories;
		TextView categoryTextView = new TextView(hostActivity);
		String categoryName = sections[pageIndex].title;
		// Titles with a brace go through the document's expandTemplate, not the one in this class.
		if (categoryName.contains("{")) {
			categoryName = attorneyDocument.expandTemplate(categoryName);
		}
		categoryTextView.setText(categoryName);
		if (AppUtils.defaultParams == null) {
			AppUtils.defaultParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		categoryTextView.setLayoutParams(AppUtils.defaultParams);
		categoryTextView.setPadding(Dimens.dp14, 0, Dimens.dp14, 0);
		// Titles longer than 20 characters drop from size 24 to size 20.
		categoryTextView.setTextSize(categoryName.length() > 20 ? 20.0f : 24.0f);
		Resources.Theme theme = hostActivity.getTheme();
		TypedValue typedValue = new TypedValue();
		theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
		categoryTextView.setTextColor(typedValue.data);
		categoryTextView.setTypeface(AppUtils.monospaceTypeface);
		TextView indexTextView = new TextView(hostActivity);
		indexTextView.setText(String.valueOf(pageIndex + 1));
		if (AppUtils.defaultParams == null) {
			AppUtils.defaultParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		indexTextView.setLayoutParams(AppUtils.defaultParams);
		indexTextView.setPadding(Dimens.dp20, Dimens.dp20, Dimens.dp20, Dimens.dp20);
		indexTextView.setTextSize(28.0f);
		indexTextView.setTextColor(Color.WHITE);
		indexTextView.setTypeface(AppUtils.condensedTypeface);
		indexTextView.setBackgroundResource(com.drarerio.powerofattorney.R.drawable.border_caption);
		LinearLayout headerLayout = new LinearLayout(hostActivity);
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.addView(indexTextView);
		headerLayout.addView(categoryTextView);
		parentLayout.addView(headerLayout);
	}

	// Returns true when the entry guarded by this condition is to be hidden.
	public final boolean evaluateCondition(String condition) {
		// Operators are tried in a fixed order: '=', then '!', then '@', then '#'. Only the first
		// two parts around the operator are used.
		boolean result;
		// "key=value" hides when the resolved value equals value. split drops trailing empty
		// strings, so "key=" yields one part and is not treated as an equality test.
		String[] parts = condition.split("=");
		if (parts.length > 1) {
			String fieldValue = resolveVariable(parts[0]);
			String expectedValue = parts[1];
			if (fieldValue.equals(expectedValue)) {
				result = true;
			} else {
				result = false;
			}
		} else if (condition.split("!").length > 1) {
			String[] cond = condition.split("!");
			String fieldValue = this.resolveVariable(cond[0]);
			// A value containing ';' is treated as a list. It hides unless cond[1] is one of its
			// items.
			if (fieldValue.indexOf(';') == -1) {
				result = this.resolveVariable(cond[0]).equals(cond[1]) ? false : true;
			} else {
				result = Arrays.asList(fieldValue.split(";")).contains(cond[1]) ? false : true;
			}
		} else if (condition.split("@").length > 1) {
			String fieldValue = resolveVariable(condition.split("@")[0]);
			String substring = condition.split("@")[1];
			if (fieldValue.contains(substring)) {
				result = false;
			} else {
				result = true;
			}
		} else if (condition.split("#").length > 1) {
			if (resolveVariable(condition.split("#")[0]).contains(condition.split("#")[1])) {
				result = false;
			} else {
				result = true;
			}
		} else {
			// A condition with no operator never hides its field.
			result = false;
		}
		return result;
	}

	/**
	 * Only enabled fields are matched, so a hidden field reads as "". The break ends the search
	 * within one group only, so a match in a later group replaces an earlier one. It returns ""
	 * when nothing matches.
	 */
	public final String resolveVariable(String key) {
		PowerOfAttorneyTemplate data = AppUtils.getSettings().data;
		sections = data.categories;
		String result = "";
		for (int i = 0; i < sections.length; i++) {
			FormField[] group = entries[i];
			for (int j = 0; j < group.length; j++) {
				if (group[j].enabled && key.equals(group[j].key)) {
					FormField field = entries[i][j];
					if (field.enabled) {
						result = field.value;
					}
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Only the text between the first '{' and the first '}' is used. Within it, text between
	 * double quotes is literal and the rest are keys. A key adds its value only if that value is
	 * not blank, and a literal is added only after something non-blank. Example: {x" - "y} with x
	 * "A" and y "B" gives "A - B". With x blank it gives "B", and with y blank it gives "A - ".
	 */
	public final String expandTemplate(String text) {
		String expanded = "";
		if (text != null) {
			int start = text.indexOf('{');
			int end = text.indexOf('}');
			if (start != -1 && end != -1) {
				String payload = text.substring(start + 1, end);
				String[] fragments = payload.split("\"");
				for (int i = 0; i < fragments.length; i++) {
					if (i % 2 == 0) {
						if (!resolveVariable(fragments[i]).trim().isEmpty()) {
							expanded = expanded + resolveVariable(fragments[i]);
						}
					} else {
						if (!expanded.trim().isEmpty()) {
							expanded = expanded + fragments[i];
						}
					}
				}
			}
		}
		return expanded;
	}

	/**
	 * Re-evaluates the condition of every field in every category, not just this page. Fields with
	 * no condition keep their current enabled flag.
	 */
	public final void refreshItems() {
		boolean changed = false;
		for (int i = 0; i < sections.length; i++) {
			for (int j = 0; j < entries[i].length; j++) {
				String condition = entries[i][j].condition;
				if (condition != null && !condition.isEmpty()) {
					boolean shouldHide;
					// '&' is checked before '~', and each joins exactly two conditions. For
					// example, "a=1&b!2" hides only when a is "1" and b is not "2".
					String[] parts = condition.split("&");
					if (parts.length > 1) {
						shouldHide = evaluateCondition(parts[0]) && evaluateCondition(parts[1]);
					} else {
						parts = condition.split("~");
						if (parts.length > 1) {
							shouldHide = evaluateCondition(parts[0]) || evaluateCondition(parts[1]);
						} else {
							shouldHide = evaluateCondition(condition);
						}
					}
					if (shouldHide) {
						if (entries[i][j].enabled) {
							changed = true;
						}
						entries[i][j].enabled = false;
					} else {
						if (!entries[i][j].enabled) {
							changed = true;
						}
						entries[i][j].enabled = true;
					}
				}
			}
		}
		// Rebuilds only this page, and only when a flag flipped and the views exist. Because
		// addNavigationButtons calls back here, re-evaluation repeats until a pass changes
		// nothing.
		if (changed && container != null && itemViews != null) {
			container.removeAllViews();
			itemViews.clear();
			entries = AppUtils.getSettings().data.fieldGroups;
			sections = AppUtils.getSettings().data.categories;
			int count = AppUtils.getSettings().data.fieldGroups[pageIndex].length;
			addItemRow(container);
			for (int i = 0; i < count; i++) {
				FormField fieldData = entries[pageIndex][i];
				fieldData.index = i;
				if (fieldData.enabled) {
					// A type-8 field gets a spacer row only when rateLimitMode is 0 and this is
					// the noIndex page. Otherwise its slot is null, which keeps itemViews aligned
					// with the fields.
					if (fieldData.type == 8) {
						if (AppUtils.rateLimitMode == 0 && pageIndex == AppUtils.noIndex) {
							FieldRow row = new FieldRow(hostActivity, this, container, fieldData);
							itemViews.add(row);
							entries[pageIndex][i].row = row;
							row.addSpacer();
						} else {
							itemViews.add(null);
							entries[pageIndex][i].row = null;
						}
					} else {
						FieldRow row = new FieldRow(hostActivity, this, container, fieldData);
						itemViews.add(row);
						entries[pageIndex][i].row = row;
					}
				} else {
					itemViews.add(null);
					entries[pageIndex][i].row = null;
				}
			}
			addNavigationButtons(container);
		}
	}

	/**
	 * Restyles the label only for a type-7 row whose field key matches targetKey. A position past
	 * the end of the list is ignored.
	 */
	public final void updateItemStyle(boolean isDark, int position, String targetKey) {
		if (position < itemViews.size()) {
			FieldRow fieldRow = itemViews.get(position);
			if (fieldRow != null && fieldRow.type == 7 && fieldRow.field.key.equals(targetKey) && fieldRow.label != null) {
				AppUtils.setRecordLabel(isDark, false, fieldRow.label);
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and only after the settings document and its fieldGroups
		// exist.
		if (resultCode == FragmentActivity.RESULT_OK) {
			AttorneyDocument attorneyDocument = AppUtils.getSettings();
			if (attorneyDocument != null && attorneyDocument.data != null && attorneyDocument.data.fieldGroups != null) {
				entries = AppUtils.getSettings().data.fieldGroups;
				if (itemViews != null && entries != null) {
					if (requestCode == 0) {
						// Request 0 carries a Date extra, which goes into the selected field.
						Date rawDate = (Date) data.getSerializableExtra("com.drarerio.powerofattorney.date");
						if (rawDate == null || selectedIndex >= itemViews.size()) {
							return;
						}
						// The "date_asis" key stores fixed MM/DD/YYYY text and drops the Date.
						// Calendar months start at 0, so day 5 of the third month becomes "03/05/"
						// followed by the year. Other keys keep the Date and use
						// AppUtils.formatDate.
						if (entries[pageIndex][selectedIndex].key.equals("date_asis")) {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(rawDate);
							int day = calendar.get(Calendar.DAY_OF_MONTH);
							int month = calendar.get(Calendar.MONTH) + 1;
							int year = calendar.get(Calendar.YEAR);
							String dayStr = day < 10 ? "0" + day : String.valueOf(day);
							String monthStr = month < 10 ? "0" + month : String.valueOf(month);
							entries[pageIndex][selectedIndex].value = monthStr + "/" + dayStr + "/" + year;
							entries[pageIndex][selectedIndex].date = null;
						} else {
							entries[pageIndex][selectedIndex].date = rawDate;
							entries[pageIndex][selectedIndex].value = AppUtils.formatDate(0, rawDate);
						}
						FieldRow targetRow = itemViews.get(selectedIndex);
						if (targetRow != null) {
							targetRow.textInput.setText(entries[pageIndex][selectedIndex].value);
						}
						if (activeRight != null) {
							activeRight.reloadContent();
						}
					} else if (requestCode == 3) {
						// Request 3 is a picked image. Its URI is resolved to a file path, and a
						// copy is saved in the app's files directory.
						Uri firstUri = null;
						if (data != null) {
							try {
								firstUri = data.getData();
							} catch (Exception e) {
								AppUtils.showToast("Wrong format of the file");
								return;
							}
						}
						if (firstUri == null) {
							return;
						}
						Context context = getContext();
						Cursor cursor = null;
						String imagePath;
						try {
							// The "_data" column gives the file-system path. Any query failure
							// shows the exception text and leaves the path empty, which ends
							// handling.
							String[] projection = new String[]{"_data"};
							cursor = context.getContentResolver().query(firstUri, projection, null, null, null);
							int columnIndex = cursor.getColumnIndexOrThrow("_data");
							cursor.moveToFirst();
							imagePath = cursor.getString(columnIndex);
						} catch (Exception e) {
							AppUtils.showToast(e.toString());
							imagePath = "";
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
						if (imagePath == null || imagePath.isEmpty()) {
							AppUtils.showToast("Wrong format of the file");
							return;
						}
						// Only the file name is kept. For example, ".../pics/a.png" becomes
						// "a.png".
						int slashIndex = imagePath.lastIndexOf('/');
						if (slashIndex != -1 && slashIndex + 1 < imagePath.length()) {
							imagePath = imagePath.substring(slashIndex + 1);
						}
						int dotIndex = imagePath.lastIndexOf('.');
						String fileExt = dotIndex != -1 ? imagePath.substring(dotIndex) : "";
						// The copy is named after the field key plus the picked extension. For
						// example, key "sig" with "a.png" gives files/sig.png, which also makes
						// saveBitmap choose PNG.
						String destFilePath = AppUtils.getFilesDirPath() + "/" + entries[pageIndex][selectedIndex].key + fileExt;
						InputStream selectedImage = null;
						try {
							Context appContext = AppUtils.appContext;
							if (appContext == null) {
								return;
							}
							selectedImage = appContext.getContentResolver().openInputStream(firstUri);
							if (selectedImage == null) {
								return;
							}
						} catch (Exception ignored) {
						}
						Bitmap bitmap = BitmapFactory.decodeStream(selectedImage);
						if (selectedImage != null) {
							try {
								selectedImage.close();
							} catch (IOException ignored) {
							}
						}
						if (bitmap != null) {
							try {
								saveBitmap(bitmap, destFilePath);
							} catch (IOException e) {
								AppUtils.showToast("Cannot save the image: " + e.getMessage());
								return;
							}
						} else {
							// A decode failure only shows a toast. The field value is still set
							// below.
							AppUtils.showToast("Inappropriate image format");
						}
						if (selectedIndex >= itemViews.size()) {
							return;
						}
						// The field stores the picked file name, not the path of the saved copy.
						entries[pageIndex][selectedIndex].value = imagePath;
						FieldRow targetRow = itemViews.get(selectedIndex);
						if (targetRow == null) {
							return;
						}
						TextView textInput = targetRow.textInput;
						if (textInput == null || activeRight == null) {
							return;
						}
						textInput.setText(entries[pageIndex][selectedIndex].value);
						activeRight.reloadContent();
					}
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// storage is created before anything reads it.
		super.onCreate(savedInstanceState);
		storage = new StorageHelper(getContext());
		// Defaults to page 0 when the argument is absent. The SingletonHolder instance is created
		// here if missing.
		pageIndex = mArguments.getInt("dialog_index", 0);
		getActivity();
		if (SingletonHolder.instance == null) {
			SingletonHolder.instance = new SingletonHolder(1);
		}
		ArrayList fragments = SingletonHolder.instance.items;
		for (int i = 0; i < fragments.size(); i++) {
			if (i == pageIndex) {
				FormFragment fragment = (FormFragment) fragments.get(i);
				break;
			}
		}
	}

	@Override
	public final View u(LayoutInflater inflater, ViewGroup parent) {
		// Returns no view when there is no host activity.
		hostActivity = h();
		if (hostActivity == null) {
			return null;
		}
		hostActivity.getWindowManager().getDefaultDisplay();
		PowerOfAttorneyTemplate attorneyTemplate = AppUtils.getSettings().data;
		sections = attorneyTemplate.categories;
		ScrollView scrollView = new ScrollView(hostActivity);
		container = new LinearLayout(hostActivity);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		try {
			container.setLayoutParams(layoutParams);
		} catch (Exception ignored) {
		}
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		addItemRow(container);
		entries = AppUtils.getSettings().data.fieldGroups;
		int count = AppUtils.getSettings().data.fieldGroups[pageIndex].length;
		itemViews = new ArrayList();
		// The same per-field rules as the rebuild in refreshItems, so slot i always belongs to
		// field i.
		for (int i = 0; i < count; i++) {
			FormField fd = entries[pageIndex][i];
			fd.index = i;
			if (fd.enabled) {
				if (fd.type != 8) {
					FieldRow row;
					// Rows other than type 8 are guarded: a row that throws while being built
					// becomes a null slot instead of failing the page.
					try {
						row = new FieldRow(hostActivity, this, container, fd);
						itemViews.add(row);
						entries[pageIndex][i].row = row;
					} catch (Exception e) {
						itemViews.add(null);
						entries[pageIndex][i].row = null;
					}
				} else if (AppUtils.rateLimitMode == 0 && pageIndex == AppUtils.noIndex) {
					FieldRow row = new FieldRow(hostActivity, this, container, fd);
					itemViews.add(row);
					entries[pageIndex][i].row = row;
					row.addSpacer();
				} else {
					itemViews.add(null);
					entries[pageIndex][i].row = null;
				}
			} else {
				itemViews.add(null);
				entries[pageIndex][i].row = null;
			}
		}
		addNavigationButtons(container);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.addView(container);
		return scrollView;
	}

	@Override
	public final void w() {
		// Copies the pager's current page into the settings document's pageCount.
		mCalled = true;
		if (activeRight != null && activeRight.pager != null) {
			AppUtils.getSettings().pageCount = activeRight.pager.getCurrentItem();
		}
	}

	@Override
	public final void y() {
		mCalled = true;
		// Moves the loaded ad view into the first type-8 row that can take it. This happens only
		// on the noIndex page, with rateLimitMode 0, and while the ad is not shown.
		if (AppUtils.rateLimitMode == 0 && pageIndex == AppUtils.noIndex && AdManager.adLoaded) {
			entries = AppUtils.getSettings().data.fieldGroups;
			if (entries != null) {
				int count = entries[pageIndex].length;
				for (int i = 0; i < count; i++) {
					if (entries[pageIndex][i].type == 8) {
						FieldRow row = null;
						try {
							row = itemViews.get(i);
						} catch (Exception e) {
						}
						if (row != null && AdManager.adView != null && !AdManager.adView.isShown()) {
							String value = entries[pageIndex][i].value;
							ViewGroup rowContainer = row.container;
							if (rowContainer != null && value != null && !value.isEmpty()) {
								try {
									// The field value is the child position. "2", for example,
									// makes the ad the third child. A non-numeric value or a bad
									// position is caught, and the next type-8 field is tried.
									int pos = Integer.parseInt(value);
									LinearLayout adParent = (LinearLayout) AdManager.adView.getParent();
									if (adParent != null) {
										adParent.removeView(AdManager.adView);
									}
									rowContainer.addView(AdManager.adView, pos);
									return;
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		}
	}
}
