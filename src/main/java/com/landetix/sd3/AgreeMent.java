package com.landetix.sd3;

import com.landetix.string.Messages;

import java.util.ArrayList;

/**
 * 이용 약관 (Agree0) 과 개인정보 (Agree1) 의 줄들. 글은 string table에 있고, 줄마다 한 장의 글자 이미지가 된다.
 * 공백으로 시작하는 줄은 본문 (작은 글자), 아닌 줄은 제목이다.
 */
public class AgreeMent {

	/** 약관 글상자 폭 (Menu.DrawUserAgreeBox의 clip 470) */
	static final int BOX_WIDTH = 460;

	public static String[] Agree0 = MakeLines(Messages.getString("AgreeMent.0"));
	public static String[] Agree1 = MakeLines(Messages.getString("AgreeMent.1"));

	/**
	 * 줄바꿈으로 나누고, 글상자보다 긴 줄은 잘라서 다음 줄로 넘긴다. 본문 줄의 이어지는 줄도 공백으로 시작한다.
	 * 글자 폭은 지금 글꼴로 잰다 (SetAgreePage가 먼저 SetFontface를 한다).
	 */
	static String[] MakeLines(String text) {
		ArrayList<String> lines = new ArrayList<String>();
		for (String line : text.split("\n")) {
			boolean body = line.startsWith(" ");
			// 본문은 앞의 공백을 빼고 적어도 한 글자씩 넘긴다.
			int min = body ? 2 : 1;
			FontManager.SetFontSize(body ? 17 : 23);
			while (line.length() > min && FontManager.GetStrWidth(line, 0) > BOX_WIDTH) {
				int cut = line.length() - 1;
				while (cut > min && FontManager.GetStrWidth(line.substring(0, cut), 0) > BOX_WIDTH)
					cut--;
				lines.add(line.substring(0, cut));
				line = (body ? " " : "") + line.substring(cut);
			}
			lines.add(line);
		}
		return lines.toArray(new String[lines.size()]);
	}
}
