package com.landetix.sd3;

import com.landetix.sd3.menu.ScrollPanel;

/**
 * ScrollPanel의 항목 터치 처리.
 */
public interface ScrollPanelListener {

	/** 눌렀다 뗀 항목(panel.PressChoice)의 동작을 한다. */
	public void TouchAction(int Id, ScrollPanel.Panel panel, TouchData touch);

	/** 터치된 항목 번호, 없으면 -1 */
	public int GetTouch(int Id, ScrollPanel.Panel panel, TouchData touch);
}
