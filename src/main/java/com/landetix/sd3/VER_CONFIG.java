/*
 * Holds build-wide feature switches and tuning numbers as public static fields, plus PUSH_ENUM for
 * choosing the push service. None of the fields are final, so they are not compile-time constants:
 * any code can change them while the game runs, and readers see the current value.
 * UserData.SetMyData, for one, passes INIT_MAX_INVEN_COUNT to Messages.getInt when it sets the
 * starting inventory caps.
 */
package com.landetix.sd3;

public class VER_CONFIG {

	/**
	 * Each constant carries an integer index, GOOGLE 0 and XG 1, that SetIndex can change later;
	 * since each enum constant is one shared instance, a change is seen by every holder of that
	 * constant.
	 */
	public static enum PUSH_ENUM
	{
		GOOGLE(0),
		XG(1);
		;

		public int INDEX() {
			return m_Index;
		}

		public void SetIndex(int _index)
		{
			m_Index = _index;
		}

		/**
		 * The field initializer sets m_Index to 0 first and the constructor body runs after it, so
		 * the passed index is the one kept.
		 */
		PUSH_ENUM(int _index)
		{
			SetIndex(_index);
		}
		/**
		 * Package-private rather than private, so code in com.landetix.sd3 can also write it
		 * directly without SetIndex.
		 */
		int m_Index = 0;
	}

	public static boolean ADBRIX = false;
	public static boolean APPLOVIN = false;
	public static boolean GOTO_EVENT_HELP = false;
	public static boolean IS_QUICK_PVPMODE = false;

	public static boolean STAGE_JUST_AUTO_BOT = false;
	public static boolean FREE_AUTO_BOT = true;
	public static boolean FREE_AUTO_RESTART = false;
	public static boolean FRIEND_BAND_REQ_USE = false;
	public static boolean FRIEND_FB_REQ_USE = false;
	public static boolean FRIEND_IS_ME_NICKNAME = true;
	public static boolean INGAME_FRIEND = true;
	public static boolean GENERAL_CHOWALL_IS_ON = false;//초월 기능 on
	public static int GENERAL_CHOWAL_MIN_GRADE = 8;
	public static boolean GENERAL_GAKSUNG_IS_ON = false;//각성 기능 on
	public static boolean GENERAL_HWANSENG_IS_ON = false;//환생 기능 on
	public static int GENERAL_HWANSENG_MIN_GRADE = 3;//환생 최소등급
	public static boolean TALKINGDATA = false;

	public static boolean POP_PURCHASE_MOD = false;

	public static boolean USE_CHANNEL = false;
	public static boolean SYSTEM_ALERT_WINDOW = false;
	public static boolean USE_SWEEP_ENEMY = false;
	public static int KING_COUNT = 3;
	public static int PET_AIR_OPEN_COUNT = 4;
	public static int PET_GROUND_OPEN_COUNT = 4;
	public static int HISTORY_MODE_LEVEL = 3;
	public static int HARDMODE_OPEN = 1;//n단계 오픈(1, 2)
	public static boolean PUSH_SEND_PUSUID = true;
	public static boolean DEBUG_PAY = false;
	public static boolean GUILD_WAR_IS_ON = false;
	public static boolean USE_GOOGLE_PLAYGAME = false;
	public static boolean PVP_GUILD = false;
	/**
	 * Defaults to GOOGLE, whose INDEX() is 0 unless SetIndex has changed it.
	 */
	public static PUSH_ENUM IsPushType = PUSH_ENUM.GOOGLE;

	public static boolean BUFF_CAPTURE_GUILD = false;
	public static boolean CHANNEL_EVENT_URL_LINK = false;
	public static boolean SEVENDAY_EVENT = false;
	public static boolean RELLAY_EVENT = false;
	public static boolean TITLE_VIDEO = false;
	public static boolean TITLE_BACKSND_BY_ASSET = true;

	public static boolean QG_VILLAGE = false;
	public static boolean AUTO_NEXT_STAGE = false;
	public static int AUTO_NEXT_STAGE_START_INDEX = 0;

	public static int UNIT_UPGRADE_FRAME_SPEED = 2;
	public static int UNIT_UPGRADE_END_FRAME = 60;

	public static int UNIT_UPGRADE_LEVELUP_FRAME_SPEED = 1;

	public static int PET_UPGRADE_FRAME_SPEED = 1;

	/**
	 * PET_EX_LEVEL and PET_UPGRADE_ABLE_LEVEL are both 10, below PET_MAX_LEVEL of 30; they are
	 * separate fields, so changing one leaves the other as it is.
	 */
	public static int PET_EX_LEVEL = 10;
	public static int PET_MAX_LEVEL = 30;

	public static int PET_UPGRADE_ABLE_LEVEL = 10;	//몇레벨부터 승급이 되는지...

	/**
	 * Starting value for the MaxInvenCount, MaxItemInvenCount and MaxRelicInvenCount caps set in
	 * UserData.SetMyData.
	 */
	public static int INIT_MAX_INVEN_COUNT = 24;

	public static int STAGE_USE_TRUMPET_RATIO_1 = 2;		//스테이지 1번 진입시 소모되는 나팔의 1번호
	public static int STAGE_USE_TRUMPET_RATIO_2 = 4;		//스테이지 1번 진입시 소모되는 나팔의 2번호
	public static int EVENT_GROUP_MAX_COUNT = 10;		//이벤트 몇개를 한그룹으로 만들지 ( 0 이면 안만듬)

	public static int GAME_SPEED_UP_PRICE = 0;		//게임 스피드가 올라가는 가격
	public static boolean RAID_GAMESPEED = true;		//레이드시에 게임 스피드 진행 되는지
	public static boolean GAMEHISTORY_AUTO_CHANGE = true;		//히스토리 자동 진행 걸리는지
	public static boolean GAMEHISTORY_SPEED = true;		//히스토리 게임 스피드 변속 되는지

	public static boolean MAINMENU_EVENT_OPEN = false;
	public static boolean PLATFORM_LOGIN = true;
	public static boolean INGAME_LOGIN = false;
	public static boolean EVENT_BUTTON = false;
	public static boolean KING_CARD_BLACK_COLOR = false;
	public static boolean OPTION_GAMEOUT = true;
	public static boolean OPTION_LOGOUT = false;
	
	/**
	 * Six of the eight DAILY_TYPE flags are true (0 to 4 and 7), the same number as
	 * DAILY_MISSION_COUNT, and DAILY_END_INDEX equals the highest type number; nothing in this
	 * class ties these fields together, so each is set independently.
	 */
	public static boolean DAILY_TYPE_0 = true;
	public static boolean DAILY_TYPE_1 = true;
	public static boolean DAILY_TYPE_2 = true;
	public static boolean DAILY_TYPE_3 = true;
	public static boolean DAILY_TYPE_4 = true;
	public static boolean DAILY_TYPE_5 = false;
	public static boolean DAILY_TYPE_6 = false;
	public static boolean DAILY_TYPE_7 = true;
	public static int DAILY_MISSION_COUNT = 6;
	public static int DAILY_END_INDEX = 7;

	public static boolean MAIN_MENU_GUILD = false;
	public static boolean DOGAM_ILLUSTRATION = false;
	public static boolean VOICE_ACTOR_NAME = false;

	public static boolean LINK_STORE = false;
	public static boolean SHOW_AD = false;
	public static boolean SERVER_CHECK_POP = true;
	public static boolean FORCE_NONE_SERVER_CHECK = false;
	public static boolean RATIO_SCREEN = true;

	//금화 판매 비율 결정 변수
	public static int TRADE_VALUE_GOLD_MODIFY = 2000;
	public static int TRADE_VALUE_GOLD_ADJUSTED = 10000;

	//캔디 판매 비율 결정 변수
	public static int TRADE_VALUE_CANDY_MODIFY = 500;
	public static int TRADE_VALUE_CANDY_ADJUSTED = 1000;

	public static int FIRST_TIME_BUFF_LEVEL = 50;
	public static boolean FIRST_TIME_LEVEL_BUFF_IS_ON = false;


	public static boolean CN_100_MEGABYTE_VERSION = false;

	public static int MAIN_MENU_VER = 1;

	public static int SHOP_VER = 1;

	public static boolean HWANSENG_REMAKE = false;//환생 페이지 리메이크 버전

	public static boolean FRIEND_INVITE_TAB_USE = false;

	public static boolean GENERALICON_BUTTON_NAME_MULTILINE = false;//장수 아이콘을 누를시 이름 버튼을 2줄로 할것이냐

	public static boolean DISABLE_KING_NAME = false;//황제님들 이름 뛰우기 적용, 미 적용

	public static int ITEM_SHOP_MAX_GRADE = 2;

	public static int ITEM_UPGRADE_GRADE = 2;

	/////광고 / 마이게임 설정/////
	public static boolean AGREE_WEBVIEW = false;
	public static boolean URL_LINK_BTN = false;
	public static boolean GET_TAX = true;
	/**
	 * The three gold amounts rise with their index, from 30000 at 0 to 250000 at 2.
	 */
	public static int BUY_TO_GET_GOLD_0 = 30000;
	public static int BUY_TO_GET_GOLD_1 = 80000;
	public static int BUY_TO_GET_GOLD_2 = 250000;
	public static int GUILD_COUNT = 1280;
	public static boolean ABLE_BUY_GOLD = false;
	public static boolean ABLE_DAILY_COUPON_SET = false;
	public static boolean ABLE_MARKETSHOP = false;
	public static int ABLE_1000SHOP = 0;
	//////////////////////////

	public static boolean COUNTRY_MOD = false;
	public static int LOGO_FRAME_COUNT = 300;

}
