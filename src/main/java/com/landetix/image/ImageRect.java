package com.landetix.image;

/**
 * Default constructor leaves every field at zero or null except BtnUse, enable and the colour
 * bytes, so Align 0 reads back as TOP_LEFT and FONT_LEFT.
 */
public class ImageRect extends Rect 
{
	/**
	 * 사각형 커맨드
	 */
	public static enum COMMAND
	{
		/**
		 * NUM() of each value equals its declaration position, 0 to 4.
		 */
		NONE(0),
		BUY(1),
		INTERNET(2),
		Action(3),
		NormalButton(4);
		
		/**
		 * enum 인덱스.
		 */
		int Index; 
		
		private COMMAND(int index) 
		{
			Index = index;
		}
		
		public int NUM() {return Index;}
	}
	
	
	/**
	 * 이미지 그릴 때 기준좌표
	 */
	public static enum ALIGN_INDEX
	{
		/**
		 * Flags are distinct powers of two so one image align and one text align can share the
		 * Align byte; the largest, 16, still fits in a byte.
		 */
		TOP_LEFT(1),
		CENTER(2),
		FONT_LEFT(4),
		FONT_CENTER(8),
		FONT_RIGHT(16);
		
		public byte mflag;
		
		private ALIGN_INDEX(int _flag) {mflag = (byte)_flag;}
		
	};
	
	public int idaTab;
	/**
	 * 기준좌표를 비트 마스크로 저장한다.
	 * ALIGN_INDEX의 mflag를 기반으로 값을 지정한다.
	 * <li>1 : TOP_LEFT(<b>기본값</b>)</li>
	 * <li>2 : CENTER</li>
	 */
	public byte Align;
	
	/**
	 * ImageRect 타입<br> 0 : 이미지
	 */
	public int type;
	
	public int region;
	
	public byte fontSize;
	public byte r = 0;
	public byte g = 0;
	public byte b = 0;
	
	public boolean BtnUse = true;
	
	
	/**
	 * 버튼 enable값
	 */
	public boolean enable = true;
	
	/**
	 * 버튼이 눌렷을때 실행될 커맨드 값
	 */
	public int Command;
	
	/**
	 * 텍스트 스트링
	 */
	public String acString;
	
	
	/**
	 * 이미지의 기준좌표를 반환한다. 해당하는 값이 없으면 TOP_LEFT.
	 * 
	 * @return enum ALIGN_INDEX 
	 */
	public ALIGN_INDEX GetIMGAlign()
	{
		// Only TOP_LEFT and CENTER are tested, in declaration order, so if both bits are set
		// TOP_LEFT wins. The test reduces to (Align & flag) == flag; e.g. Align 2|8 = 10 gives
		// CENTER.
		for(ALIGN_INDEX ali : ALIGN_INDEX.values())
		{
			switch(ali)
			{
			case FONT_LEFT:
			case FONT_CENTER:
			case FONT_RIGHT:
				break;
			default:				
				if((((byte)(Align & ali.mflag)) & ali.mflag) == ali.mflag)
				{
					return ali;
				}
				break;
			}
		}
		return ALIGN_INDEX.TOP_LEFT;		
	}
	
	/**
	 * 텍스트의 정렬 기준을 반환한다. 해당하는 값이 없으면 FONT_LEFT.
	 * 
	 * @return enum ALIGN_INDEX 
	 */
	public ALIGN_INDEX GetTEXTAlign()
	{
		// FONT_LEFT, FONT_CENTER, FONT_RIGHT are tested in that order and the first set bit wins;
		// e.g. Align 2|16 = 18 gives FONT_RIGHT, Align 2 gives FONT_LEFT.
		for(ALIGN_INDEX ali : ALIGN_INDEX.values())
		{
			switch(ali)
			{
			case TOP_LEFT:
			case CENTER:	
				break;
			default:				
				if((((byte)(Align & ali.mflag)) & ali.mflag) == ali.mflag)
				{
					return ali;
				}
				break;
			}
		}
		return ALIGN_INDEX.FONT_LEFT;		
	}
	
	public static enum TYPE
	{
		/**
		 * NUM() of each value equals its declaration position, 0 to 5.
		 */
		IMAGE(0),
		BUTTON(1),
		
		TEXT(2),

		PROGRESS(3),
		
		/**
		 * 이미지를 번들로 바인딩한다.
		 */
		BIND_IMG(4),
		
		/**
		 * 버튼을 번들로 바인딩한다.
		 */
		BIND_BTN(5);
		
		;
		/**
		 * enum 인덱스.
		 */
		int Index; 
		
		private TYPE(int index) 
		{
			Index = index;
		}
		
		public int NUM() {return Index;}
	}
	
	public ImageRect(){}
	/**
	 * 멤버 초기화를 합니다.
	 */
	public ImageRect(int _x, int _y, int _wid, int _hei, int _action, ImgStack _stack, int _id) 
	{
		// Sets the inherited fields the same way Rect's seven-argument constructor does.
		x = _x; 
		y = _y;
		wid = _wid; 
		hei = _hei;
		action = _action;
		stack = _stack;
		id = _id;
	}

}
