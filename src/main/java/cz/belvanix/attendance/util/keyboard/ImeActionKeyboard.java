/*
 * Keyboard that records its enter key while the super constructor parses the XML layout, so
 * updateEnterKey can later relabel that key for the editor's IME action. Every key is built as a
 * TouchOffsetKey, whose cancel keys take touches shifted below their bounds.
 */
package cz.belvanix.attendance.util.keyboard;

import app.res.DrawableIds;
import app.res.StringIds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

public class ImeActionKeyboard extends Keyboard {

	/**
	 * Set from createKeyFromXml, which the Keyboard constructor calls before this class's field
	 * initializers run; adding an initializer here would reset the field to null.
	 */
	private Key enterKey;

	public ImeActionKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
	
	void updateEnterKey(Resources res, int imeOptions) {
		if (enterKey == null) return;
		
		// Keeping IME_FLAG_NO_ENTER_ACTION in the mask makes GO combined with that flag differ
		// from IME_ACTION_GO, so it falls through to the default enter icon.
		switch(imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_GO:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			enterKey.label = res.getText(StringIds.goKeyLabel);
			break;
		case EditorInfo.IME_ACTION_NEXT:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			enterKey.label = res.getText(StringIds.nextKeyLabel);
			break;
		case EditorInfo.IME_ACTION_SEARCH:
			enterKey.icon = res.getDrawable(DrawableIds.searchKeyIcon);
			enterKey.label = null;
			break;
		case EditorInfo.IME_ACTION_SEND:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			enterKey.label = res.getText(StringIds.sendKeyLabel);
			break;
		default:
			enterKey.icon = res.getDrawable(DrawableIds.enterKeyIcon);
			enterKey.label = null;
			break;
		}
	}

	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
			XmlResourceParser parser) {
		TouchOffsetKey key = new TouchOffsetKey(res, parent, x, y, parser);
		// If several keys have code 10, the last one parsed becomes the enter key.
		if (key.codes[0] == 10) {
			enterKey = key;
		} 
		return key;
	}
	
	static class TouchOffsetKey extends Key {
		public TouchOffsetKey(Resources res, Row parent, int x, int y,
				XmlResourceParser parser) {
			super(res, parent, x, y, parser);
		}

		// Cancel keys accept touches slightly below their bounds
		@Override
		public boolean isInside(int x, int y) {
			// The whole accepted band moves down by 10: for a cancel key spanning y 100 to 150, a
			// touch at y 158 is tested as 148 and counts.
			return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
		}
	}
}
