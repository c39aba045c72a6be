/*
 * Gathers the numeric codes, limits and shared state that the network layer works with. These
 * include the MARKET enum, result codes (RC_), request codes (MNS_), item and currency codes with
 * the ITEM_NAME message-key table indexed by item code, action, download-state and error codes,
 * and several delays in milliseconds. Besides constants it declares mutable statics such as
 * ConnectPage, CDN_URL, LastURL, LastRet, CHANNEL_MARKET and SEED_CODE, which this file never
 * assigns beyond their initial values. GetConnectPage builds a request address from ConnectPage,
 * so ConnectPage must be assigned before it is called. The *_DEBUG methods write to the Android
 * error log only when BaseActivity.BuildConfig_DEBUG is true.
 */
package com.landetix.network;

import android.util.Log;

import com.landetix.sd3.BaseActivity;
import com.landetix.string.Messages;

/**
 * Every member is static, so callers use NET.X directly without an instance.
 */
public class NET {
	
	/**
	 * Each market carries an explicit code returned by INDEX(), which is not always its ordinal:
	 * MARKET_TYPE_XXX is the seventh constant (ordinal 6) but its code is 0x1B, so code that needs
	 * a market's number should use INDEX() rather than ordinal().
	 */
	public static enum MARKET {
		MARKET_TYPE_ANDROID(0),
		MARKET_TYPE_IOS(1),
		MARKET_TYPE_TSTORE(2),
		MARKET_TYPE_KAKAO_SHOP(3),
		MARKET_TYPE_NAVER_N_STORE(4),
		MARKET_TYPE_CULTURELAND_STORE(5),
		MARKET_TYPE_XXX(0x1B);
		
		/**
		 * Set once by the constructor; it is private with no setter, so a market's code cannot
		 * change after the enum is initialized.
		 */
		private int m_index;
		public int INDEX(){return m_index;}
		
		/**
		 * Enum constructors are implicitly private, so the seven constants above are the only
		 * MARKET values.
		 */
		MARKET(int index)
		{
			m_index = index;
		}
	}
	
	
	/**
	 * Being a static final boolean initialized with a constant, its value is inlined at compile
	 * time into every class that reads it, and branches on it can be dropped by the compiler, so
	 * changing it requires recompiling all readers.
	 */
	public static final boolean isDeveloperServer = false;//개발서버인가?
	/**
	 * Unlike isDeveloperServer and BAND, this is an enum reference, not a compile-time constant,
	 * so readers fetch it at run time; its INDEX() is 0.
	 */
	public static final MARKET THIS_MARKET = MARKET.MARKET_TYPE_ANDROID;
	/**
	 * An int, not a MARKET, left at -1 and not assigned here; -1 matches no MARKET INDEX() value,
	 * since those are 0 to 5 and 0x1B.
	 */
	public static int CHANNEL_MARKET = -1;
	/**
	 * Public mutable flag starting false; nothing in this file reads or sets it.
	 */
	public static boolean NoCheckServerState = false;
	
	/**
	 * A compile-time constant like isDeveloperServer, so code guarded by it is fixed when the
	 * reading class is compiled.
	 */
	public static final boolean BAND = false;//밴드 서비스 중인가?

	/**
	 * Only RC_SUCCESS (1) and RC_NEW_USER (2) are positive, RC_SAME_UDID is 0 and the rest are
	 * negative, so a test such as ret > 0 accepts both success and new-user results, while ret ==
	 * 0 is the same-UDID case, not success.
	 */
	static final int RC_SUCCESS = 1;
	/**
	 * RC_NULL_ERROR shares -1 with MNS_NONE and ERROR_NONE, so a bare -1 does not tell which
	 * family of codes it came from.
	 */
	static final int RC_NULL_ERROR = -1 							;//없는 에러
	static final int RC_SAME_UDID = 0 								;//동일한 UDID 입니다
	static final int RC_NOT_ENOUGH_GOLD = -2 						;//금화가 부족합니다
	static final int RC_TRUMPET_SHORTAGE = -4							;//공개 화살 부족
	static final int RC_UPGRADE_GENERAL_FAIL = -24					;//무장 진급 실패
	static final int RC_UPGRADE_SOLDIER_FAIL = -28					;//병사 진급 실패
	static final int RC_NOT_ENOUGH_CANDY = -31						;//사탕이 부족합니다
	static final int RC_MISSION_CLEARED = -40						;//이미 클리어한 미션입니다
	static final int RC_REWARDED_MISSION = -63						;//이미 보상한 미션입니다
	static final int RC_SLOT_NOT_CLEAR = -187						;//"슬롯이 비지 않았습니다."
	static final int RC_NOT_ENOUGH_INVENTORY = -59					;//인벤토리가 부족합니다
	static final int RC_RECOMMEND_FRIEND = -10						;//이미 추천을 받은 사용자입니다
	static final int RC_NEW_USER = 2									;//"신규 가입자 입니다."
	static final int RC_USER_NOT_INT_SERVER = -48					;//서버에 참여하지 않은 사람입니다.
	static final int RC_SEND_TRUMPET_NEED_MORE_TIME = -49			;//"마지막으로 화살을 보낸 지 시간이 지나지 않았습니다."
	static final int RC_FRIENDS_MESSAGE_FULL = -50					; //RC_문구_풀
	static final int RC_TRUMPET_RECEIVE_LIMIT = -91					;//공개화살 수신 제한!
	static final int RC_BLOCK_USER = -76								;//차단된 유저입니다
	static final int RC_USED_COUPON = -87							;//이미 사용한 쿠폰입니다.
	static final int RC_IS_REWARDED_USER = -89;
	static final int RC_IS_NOT_ENOUGH_LEVEL = -99 						; //레벨 안됨
	static final int RC_IS_NOT_EXIST_GUILD = -101 					; //유효하지 않은 길드입니다
	static final int RC_IS_INVITE_GUILD = -102 						; //이미 초대되었습니다
	static final int RC_IS_MEMBER_FULL = -103						; //길드 멤버 최대치를 넘었습니다
	static final int RC_IS_NOT_MY_GUILD = -104 						; //내 길드가 아닙니다
	static final int RC_IS_NOT_OUR_MEMBER = -105 						; //내 길드원이 아닙니다
	static final int RC_IS_BUYED_PRODUCT = -107						; //이미 구입한 물품입니다
	static final int RC_IS_TIME_OVER_RAID_ATTACK = -110				; //공격 보낼 수 있는 시간이 지났습니다. 더이상 공격 불가.
	static final int RC_IS_OVER_RAID = -111							; //레이드 끝남.
	static final int RC_IS_NO_TIME_ATTACK_RAID = -112 				;
	static final int RC_IS_TIME_SAME = -114						;
	static final int RC_IS_NOT_COUPON = -88 						;
	static final int RC_IS_NOT_ENOUGH_LEVEL_RAID = -118					; //레이드 진입 조건 안됨.
	static final int RC_IS_MAX_UPGRADE_RAID_SLOT = -116 	 		;
	static final int RC_IS_NOT_END_RAID = -120 						; //레이드 끝나지 않음. 슬롯변경 하지마라~
	static final int RC_IS_NO_WAR_DATA = -140 						;
	static final int RC_IS_PERFECT_DAMAGE = -142 					;
	static final int RC_IS_NOT_CHANGE_TIEM = -145 					;
	static final int RC_IS_NOT_JOIN_WAR = -146 						;
	static final int RC_IS_NO_REWARD = -147 						;
	static final int RC_IS_RAID_ENDING = -119						; //레이드 종료 중.
	static final int RC_IS_RAIDING = -117							; //레이드 진행 중.
	static final int RC_IS_SAME_LEVEL = -125						; //동맹 간의 레벨 차이가 너무 납니다.
	static final int RC_IS_ATTAKCIN_USER = -113					; //누군가 이미 공격중입니다.
	/**
	 * -614 and RC_PURCHASE_PRICE_ERROR (-616) sit far below the other RC_ codes; the nearby value
	 * -603 belongs to ERROR_PARAM_ACCESS_TOKEN, declared among the ERROR_ codes.
	 */
	static final int RC_PURCHASE_PROCESSING = -614					;//구매 처리중 입니다.
	/**
	 * These three result codes are public, unlike the other RC_ codes, so they can be read from
	 * outside com.landetix.network. Keep them public if code elsewhere tests them.
	 */
	public static final int RC_NO_SUPERSTONECHIP = -165						;//슈퍼스톤 조각이 없습니다.
	public static final int RC_HISTORY_OVER_PLAY = -163						;//클리어 횟수 초과.
	public static final int RC_HISTORY_ERROR_DAY = -164						;//싸움터 입장 시간대가 아님.
	static final int RC_BUY_COIN_EVENT_SCARCE = -171        			;//아이템 품절
	static final int RC_CANNOT_UPGRADE = -199						;//진급 불가능
	static final int RC_AREADY_PVP_SEASON_REWARD = -80				;//이미 보상 받음
	static final int RC_IS_CANT_FIND_REPLAY = -136					;//리플레이 찾을 수 없음.
	static final int RC_PVP_TIMEOVER = -85							;//pvp 시간 초과
			
	static final int RC_RECEIPT_ERROR = -71;//영수증 ID 변조
	
	static final int RC_PRODUCT_IS_CONSUMED = -73;//RC_문구_73
	
	/**
	 * RC_PURCHASE_PRICE_ERROR (-616) and ERROR_PURCHASE_PRICE_ERROR (2000) share a suffix but not
	 * a value, so neither can replace the other in a comparison.
	 */
	static final int RC_PURCHASE_PRICE_ERROR = -616;//가격 변조

	
	/**
	 * The MNS_BAND_ codes sit in the 100000 range and are declared out of numeric order;
	 * MNS_CREATE_ID (100080) and MNS_CHECK_PASSWORD (100081) continue in the same range.
	 */
	static final int MNS_BAND_GET_REQUESTLIST = 100000;
	static final int MNS_BAND_FB_INGAME_CHECK = 100070;
	static final int MNS_BAND_DELETE_FRIEND = 100010;
	static final int MNS_BAND_FIND_FRIEND = 100040;
	static final int MNS_BAND_REQUEST = 100050;
	static final int MNS_BAND_REQUEST_NO = 100021;
	static final int MNS_BAND_REQUEST_OK = 100020;//수락
	static final int MNS_BAND_RECOMMAND = 100030;
	static final int MNS_BAND_SEND_MY_REQUEST = 100060;
	
	/**
	 * MNS_NONE is -1, below every other MNS_ code, all of which are zero or positive.
	 */
	static final int MNS_NONE = -1;
	static final int MNS_GET_SERVER_ADDRESS = 0;
	static final int MNS_GET_MASTER_DB = 1;
	static final int MNS_LOGIN = 10;
	static final int MNS_SET_NICKNAME = 16;
	/**
	 * Some requests have a companion code with a _BACK suffix: 20 and 21 here, and 30 and 31 for
	 * the present list, while MNS_CHECK_PROVIDER and its _BACK differ by 10 (9600 and 9610).
	 */
	static final int MNS_GET_FRIENDS_LIST = 20;
	static final int MNS_GET_FRIENDS_LIST_BACK = 21;
	static final int MNS_GET_PRESENT_LIST = 30;
	static final int MNS_GET_PRESENT_LIST_BACK = 31;
	static final int MNS_GET_INVITE_LIST = 40;
	static final int MNS_MISSION_SET = 310;
	static final int MNS_MISSION_REWARD = 330;
	static final int MNS_GET_NOTICE = 400;//공지
	static final int MNS_DAILY_MISSION_CHECK_LOGIN = 350;
	static final int MNS_GUILD_WAR_SET_GENERAL = 11020;
	
	static final int MNS_DAILY_MISSION_SET = 320;
	static final int MNS_HISTORYTRUMPET_CHECK= 920;
	static final int MNS_PVPTRUMPET_CHECK= 910;
	static final int MNS_USE_SWEEP_ENEMY= 211;
	/**
	 * The WeChat codes 11 to 14 are declared out of order and fall between MNS_LOGIN (10) and
	 * MNS_SET_NICKNAME (16).
	 */
	static final int MNS_GET_WECHAT_GLOBAL_ACCESSTOKEN=12;
	
	
	

	static final int MNS_GET_WECHAT_ACCESSTOKEN=11;
	static final int MNS_GET_WECHAT_PAY_ORDER = 13;
		
	static final int MNS_GET_WECHAT_USERPROFILE =14; //유저 정보
	/**
	 * 30000 here is a request code, not a time; the two-minute timing is PING_DELAY (120000 ms).
	 */
	static final int MNS_PING =	30000;

	
	static final int MNS_EVENT_COUPON = 9400;
	static final int MNS_EVENT_VOUCHER = 9410;
	static final int MNS_FREE_COUPON = 9700;
	static final int MNS_FREE_ITEM_COUPON = 9701;
	
	/**
	 * The four event reward codes are consecutive, from 200000 to 200003.
	 */
	static final int MNS_EVENT_USE_RUBY_REWARD = 200000;
	static final int MNS_EVENT_BILLING_REWARD = 200001;
	static final int MNS_EVENT_GROWTH_REWARD = 200002;
	static final int MNS_EVENT_CBT_REWARD = 200003;
	
	
	
	static final int MNS_CHECK_PRESENT_COUNT = 14000;
	
	static final int MNS_UPGRADE_GENERAL = 100;
	static final int MNS_OVERPOWER_GENERAL = 110;
	static final int MNS_SUPERPOWER_GENERAL = 113;
	static final int MNS_REMAKE_GENERAL = 115;
	static final int MNS_UPGRADE_PET = 120;
	static final int MNS_UPGRADE_SOLDIER = 130;
	static final int MNS_SELL_GENERAL = 140;
	static final int MNS_GET_PRESENT = 800;
	static final int MNS_SEND_TRUMPET = 700;
	
	static final int MNS_DOGAM_REWARD = 6200;
	static final int MNS_ITEM_DOGAM_REWARD = 10300;
	static final int MNS_CHECK_PASSWORD = 100081;//비밀번호 체크
	static final int MNS_CREATE_ID = 100080;//여기서 계정을 생성한다
	static final int MNS_PET_EX_EX = 10500;
	static final int MNS_SEND_TRUMPET_ALL = 710; //모두에게 보내기
	static final int MNS_UPDATE_QUEST = 300;
	static final int MNS_UPGRADE_GENERAL_SLOT = 7001;
	static final int MNS_SAVE_MY_BEST_POWER = 410;
	static final int MNS_UNREGISTER = 8000;
	
	static final int MNS_GET_TAX = 9590;
	static final int MNS_UPGRADE_TAX = 9591;
	static final int MNS_USE_GOLD_COUPON = 9592;
	static final int MNS_ASOBI_OTT = 13100;
	static final int MNS_ASOBI_ENTRYGOODS = 13102;
	static final int MNS_ASOBI_ENTRYITEM = 13101;
	static final int MNS_ASOBI_INVEN_LIST = 13103; //인벤검사
	static final int MNS_ASOBI_ITEM_PICKUP = 13104; //우편물수령
	static final int MNS_BUY_COIN_EVENT_ITEM =9420;
	
	static final int MNS_BINGO_GET_INFO = 12260; //빙고
	static final int MNS_BINGO_REWARD = 12261; //빙고
	
	static final int MNS_ITEM_SUM = 10200;
	
	static final int MNS_CLEAR_ALL_SLOT = 255;
	
	
	/**
	 * Item codes double as indexes into ITEM_NAME, which has 114 entries (0 to 113). Every ITEM_
	 * code here is therefore in range, the highest being ITEM_ITEM_POTION at 112, and a code of
	 * 114 or more would throw ArrayIndexOutOfBoundsException on lookup. The codes skip values such
	 * as 21 to 28 and 41 to 43, yet ITEM_NAME still holds a key at each of those indexes.
	 */
	public static final int ITEM_NONE_CASH = 0;
	public static final int ITEM_GOLD = 1;
	public static final int ITEM_RUBY = 2;
	public static final int ITEM_CANDY = 3;
	public static final int ITEM_TRUMPET = 4;
	public static final int ITEM_KING = 5;
	public static final int ITEM_GENERAL = 6;
	public static final int ITEM_SOLDIER = 7;
	public static final int ITEM_PET = 8;
	public static final int ITEM_YEON_NO = 9;
	public static final int ITEM_GENERAL_SLOT = 10;
	public static final int ITEM_AUTOBOT = 11;
	public static final int ITEM_GENERAL_RIVIVAL = 12;
	public static final int ITEM_YANGGANG = 13;
	public static final int ITEM_GOLD_BOOSTER = 14;
	public static final int ITEM_EXP_BOOSTER = 15;
	public static final int ITEM_AUTOBOT_BOOSTER = 16;
	public static final int ITEM_FRIENDLY_POINT = 17;
	public static final int ITEM_ROULETTE_PLAY = 18;
	public static final int ITEM_GENERAL_GAMBLE_CUPON_0 = 19;
	public static final int ITEM_GENERAL_GAMBLE_CUPON_1 = 20;
	public static final int ITEM_PVPTRUMPET = 29;
	public static final int ITEM_KING_1 = 30;
	public static final int ITEM_GENERAL_GAMBLE_CUPON_2 = 31;
	public static final int ITEM_ITEM_1_COUPON = 32;
	public static final int ITEM_ITEM_6_COUPON = 33;
	public static final int ITEM_ITEM_POINT = 34;
	public static final int ITEM_ITEM_LOG = 35;
	public static final int ITEM_KING_2 = 36;
	public static final int ITEM_EVENT_POINT = 37;
	public static final int ITEM_POWER_BOOSTER = 38;
	public static final int ITEM_RANDOM_BOX = 39;
	public static final int ITEM_AUTO_RESTART = 40;
	public static final int ITEM_RELIC_COUPON = 44;
	public static final int ITEM_HISTORY_TRUMPET = 45;
	public static final int ITEM_RELIC_NORMAL_COUPON = 46;
	public static final int ITEM_KING_3 = 47;
	public static final int ITEM_GENERAL_7_DECIDE = 53;
	public static final int ITEM_GENERAL_8_DECIDE = 54;
	public static final int ITEM_GENERAL_9_DECIDE = 55;
	public static final int ITEM_ITEM_A_1_DECIDE = 56;
	public static final int ITEM_ITEM_S_1_DECIDE = 57;
	public static final int ITEM_ITEM_A_6_DECIDE = 58;
	public static final int ITEM_ITEM_S_6_DECIDE = 59;
	public static final int ITEM_SPEED_BOOSTER = 60;
	public static final int ITEM_KING_WONSO = 61;
	public static final int ITEM_GENERAL_4_DECIDE = 62;
	public static final int ITEM_GENERAL_5_DECIDE = 63;
	public static final int ITEM_GENERAL_6_DECIDE = 64;
	public static final int ITEM_GENERAL_10_DECIDE = 65;
	public static final int ITEM_GENERAL_11_DECIDE = 66;
	public static final int ITEM_GENERAL_BORN_4 = 67;
	public static final int ITEM_GENERAL_BORN_5 = 68;
	public static final int ITEM_GENERAL_BORN_6 = 69;
	public static final int ITEM_GENERAL_BORN_7 = 70;
	public static final int ITEM_GENERAL_BORN_8 = 71;
	public static final int ITEM_ITEM_B_1_DECIDE = 72;
	public static final int ITEM_ITEM_SS_1_DECIDE = 73;
	public static final int ITEM_GOLD_NORMAL_COUPON = 74;
	public static final int ITEM_GOLD_PREMIUM_COUPON = 75;
	public static final int ITEM_GOLD_SPECIAL_COUPON = 76;
	public static final int ITEM_SUPERSTONE = 81;
	public static final int ITEM_SUPERSTONECHIP = 82;
	public static final int ITEM_SWEEP_ENEMY = 84;
	public static final int ITEM_X4_BOOSTER = 89;
	public static final int ITEM_GENERAL_POTION = 111;
	public static final int ITEM_ITEM_POTION = 112;
	
	
	// 아이템 이름 메시지 키 (인덱스 = 아이템 코드)
	public static final String[] ITEM_NAME = {
		/*0*/			"NET.23",//리트라이
		/*1*/			"NET.24",//금화
		/*2*/			"NET.25",//루비
		/*3*/			"NET.26",//사탕
		/*4*/			"NET.27",
		/*5*/			"NET.28",
		/*6*/			"NET.29",//무장
		/*7*/			"NET.30",//병사
		/*8*/			"NET.31",//펫
		/*9*/			"NET.32",//연뇌환
		/*10*/			"NET.33",//무장슬롯
		/*11*/			"NET.34",//병사 자동보급기
		/*12*/			"NET.35",//부활
		/*13*/			"NET.36",
		/*14*/			"NET.37",//금화 부스터
		/*15*/			"NET.38",//경험치 부스터
		/*16*/			"NET.39",//자동 부스터
		/*17*/			"NET.40",
		/*18*/			"NET.41",
		/*19*/			"NET.42",
		/*20*/			"NET.43",//무장보급권
		/*21*/			"NET.44",
		/*22*/			"NET.45",
		/*23*/			"NET.46",
		/*24*/			"NET.47",
		/*25*/			"NET.48",
		/*26*/			"NET.49",
		/*27*/			"NET.50",
		/*28*/			"NET.51",
		/*29*/			"NET.52",//pvp트럼펫
		/*30*/			"NET.53",//킹이동권
		/*31*/			"NET.54",//고급 무장보급권
		/*32*/			"NET.55",
		/*33*/			"NET.56",
		/*34*/			"NET.57",
		/*35*/			"NET.58",
		/*36*/			"NET.59",
		/*37*/			"NET.60",
		/*38*/			"NET.61",//힘 부스터
		/*39*/			"NET.62",//보물상자
		/*40*/			"NET.63",//자동재출격
		/*41*/			"NET.64",
		/*42*/			"NET.65",
		/*43*/			"NET.66",
		/*44*/			"NET.67",//유물 뽑기권
		/*45*/			"NET.68",//야담노트
		/*46*/			"NET.69",//유물강화권
		/*47*/			"NET.70",//왕의 화살
		/*48*/			"NET.71",
		/*49*/			"NET.72",
		/*50*/			"NET.73",
		/*51*/			"NET.74",
		/*52*/			"NET.75",
		/*53*/			"NET.76",
		/*54*/			"NET.77",
		/*55*/			"NET.78",
		/*56*/			"NET.79",
		/*57*/			"NET.80",
		/*58*/			"NET.81",
		/*59*/			"NET.82",
		/*60*/			"NET.83",//속도 부스터
		/*61*/			"NET.84",//왕의 원소
		/*62*/			"NET.85",
		/*63*/			"NET.86",
		/*64*/			"NET.87",
		/*65*/			"NET.88",
		/*66*/			"NET.89",
		/*67*/			"NET.90",
		/*68*/			"NET.91",
		/*69*/			"NET.92",
		/*70*/			"NET.93",
		/*71*/			"NET.94",
		/*72*/			"NET.95",
		/*73*/			"NET.96",
		/*74*/			"NET.97",
		/*75*/			"NET.98",
		/*76*/			"NET.99",
		/*77*/			"NET.100",
		/*78*/			"NET.101",//로얄럭키박스
		/*79*/			"NET.102",
		/*80*/			"NET.103",
		/*81*/			"NET.104",//슈퍼스톤
		/*82*/			"NET.105",
		/*83*/			"NET.106",
		/*84*/			"NET.107",//왕의 징표
		/*85*/			"",
		/*86*/			"",
		/*87*/			"",
		/*88*/			"",
		/*89*/			"NET.111",//x4배가속
		
		/*90*/			"",
		/*91*/			"",
		/*92*/			"",
		/*93*/			"",
		/*94*/			"",
		/*95*/			"",
		/*96*/			"",
		/*97*/			"",
		/*98*/			"",
		/*99*/			"",
		/*100*/			"",
		/*101*/			"",
		/*102*/			"",
		/*103*/			"",
		/*104*/			"",
		/*105*/			"",
		/*106*/			"",
		/*107*/			"",
		/*108*/			"",
		/*109*/			"",
		/*110*/			"",
		/*111*/			"",
		/*112*/			"NET.108",//신용 포인트
		/*113*/			"NET.109"//활동 포인트
		
		
	};
	
	
	/**
	 * ACT_ codes run 0 to 7 without gaps and overlap the CASH_, CS_ and GAME_ITEM_ ranges, so the
	 * family of a bare int must be known from context.
	 */
	public static final int ACT_KING_CHANGE = 0;
	public static final int ACT_GENERAL_SLOT_CHANGE = 1;
	public static final int ACT_PET_SLOT_CHANGE = 2;
	public static final int ACT_TUTORIAL_CHANGE = 3;
	public static final int ACT_QUEST_CHANGE = 4;
	public static final int ACT_GENERAL_LOCK = 5;
	public static final int ACT_MESSAGE_BLOCK_TYPE = 6;
	public static final int ACT_ITEM_LOCK = 7;
	
	/**
	 * ACTION_REMAIN_COUNT is package-private while ACTION_REMAIN_TIME is public; both are
	 * compile-time constants inlined into their readers.
	 */
	static final int ACTION_REMAIN_COUNT = 20;
	public static final int ACTION_REMAIN_TIME = 2000;
	
	/**
	 * CASH_ values 0 to 3 equal ITEM_NONE_CASH, ITEM_GOLD, ITEM_RUBY and ITEM_CANDY, so a CASH_
	 * code can index ITEM_NAME directly: CASH_RUBY (2) picks the same key as ITEM_RUBY.
	 */
	public static final int CASH_NONE_CASH = 0;
	public static final int CASH_GOLD = 1;
	public static final int CASH_RUBY = 2;
	public static final int CASH_CANDY = 3;
	
	public static final int CS_STAY = 0;
	public static final int CS_REQUEST_FILELIST = 1;
	public static final int CS_ANALYZE_FILELIST = 2;
	public static final int CS_DOWNLOADING_FILES = 3;
	
	/**
	 * A GAME_ITEM_ value is not an ITEM_ code. GAME_ITEM_YEON_NO is 2, while ITEM_YEON_NO is 9,
	 * and ITEM_NAME[2] is the entry for ITEM_RUBY.
	 */
	public static final int GAME_ITEM_RETRY = 0;
	public static final int GAME_ITEM_GENERAL_REVIVAL = 1;
	public static final int GAME_ITEM_YEON_NO = 2;
	
	
	//구매 관련

	static final int MNS_PURCHASE_REQUEST = 9000;
	/**
	 * Purchase codes follow MNS_PURCHASE_REQUEST (9000), with consume and success adjacent at 9010
	 * and 9011.
	 */
	static final int MNS_PURCHASE_CONSUME = 9010;
	static final int MNS_PURCHASE_SUCCESS = 9011;
	
	
	static final int MNS_BUY_ITEM = 50;
	static final int MNS_BUY_GENERAL_GAMBLE = 60;
	static final int MNS_BUY_ITEM_GAMBLE = 70;
	
	
	static final int MNS_HISTORY_GENERAL_SET = 12100;
	static final int MNS_SELL_GENERAL_ALL = 12019;
	static final int MNS_RELIC_GAMBLE = 12200;
	static final int MNS_RELIC_MAKE = 12211;
	static final int MNS_RELIC_UPGRADE = 12210;
	static final int MNS_RELIC_SET = 12220;
	static final int MNS_RELIC_DESTROY = 12230;
	
	
	/**
	 * Package-private, mutable and starting at 0; because it is not final, its value is read at
	 * run time rather than inlined like the constants around it.
	 */
	static int SEED_CODE = 0;
	
	
	static final int MNS_SEND_PUSH = 20000;//push메시지 보내기
	static final int MNS_SEND_PUSH_CHECK_ID = 21000;//push id확인
	static final int MNS_SEND_NEW_PUSH_ID = 22000;
	

	
	/* 길드관련 */

	static final int MNS_GUILD_MAKE = 9900;
	/**
	 * Guild codes 9900 to 9906 are consecutive, then step by 10 to 9930, while
	 * MNS_GUILD_INFO_REFLASH sits apart at 50100.
	 */
	static final int MNS_GUILD_OUT = 9901;
	static final int MNS_GUILD_OUT_UNREGIST = 9902;
	static final int MNS_GUILD_KICK = 9903;
	static final int MNS_GUILD_INFO_LOGIN = 9904;
	static final int MNS_GUILD_INFO = 9905;
	static final int MNS_GUILD_OPTION_SAVE = 9906;
	static final int MNS_GUILD_FIND = 9910;
	static final int MNS_GUILD_JOIN = 9920;
	static final int MNS_GUILD_MASTER_CHECK = 9930;
	static final int MNS_GUILD_INFO_REFLASH = 50100;

	/* 사냥터 */
	static final int MNS_GUILD_RAID_INFO = 9950;
	/**
	 * MNS_GUILD_RAID_ATTACK_TIME_SET (9979) is one below MNS_GUILD_RAID_ATTACK_START (9980),
	 * though it is declared after the attack codes.
	 */
	static final int MNS_GUILD_RAID_INFO_LOGIN = 9951;
	static final int MNS_GUILD_RAID_START = 9960;
	static final int MNS_GUILD_RAID_END = 9961;
	static final int MNS_GUILD_RAID_GENERAL_SET = 9970;
	static final int MNS_GUILD_RAID_SLOT_UPGRADE = 9990;

	static final int MNS_GUILD_RAID_ATTACK_START = 9980;
	static final int MNS_GUILD_RAID_ATTACK_END = 9981;
	static final int MNS_GUILD_RAID_ATTACK_DROP = 9982;
	static final int MNS_GUILD_RAID_ATTACK_PING = 9983;
	static final int MNS_GUILD_RAID_ATTACK_TIME_SET = 9979;

	static final int MNS_GUILD_RAID_ATTACKER = 9984;
	
	/* 길드스킬 */
	static final int MNS_GUILD_SKILL_CHOICE_COUNTRY = 12000;
	static final int MNS_GUILD_SKILL_GET_SKILL = 12010;
	/**
	 * MNS_GUILD_SEASON_REWARD (9391) and MNS_PVP_GUILD_RANKER_REWARD (9373) are listed with the
	 * guild skill codes, but their values lie in the 93xx PVP block beside MNS_PVP_SEASON_REWARD
	 * (9390) and MNS_PVP_GET_RANKER_GUILD_MEMBER (9372).
	 */
	static final int MNS_GUILD_SEASON_REWARD = 9391;	
	static final int MNS_PVP_GUILD_RANKER_REWARD = 9373;
	static final int MNS_GUILD_SKILL_CHANGE_COUNTRY = 12005;
	static final int MNS_GUILD_SKILL_CHANGE_SKILL = 12020;
	static final int MNS_GUILD_SKILL_MAKE_SKILL = 12030;
	static final int MNS_GUILD_SKILL_USE_SKILL = 12050;	
	static final int MNS_GUILD_SKILL_DEP_UPGRADE = 12060;
	
	static final int MNS_THIEF_LEAGUE_GUILD_RANKER = 10610;	
	static final int MNS_THIEF_LEAGUE_SOLO_RANKER = 10600;
	static final int MNS_THIEF_LEAGUE_GUILD_MEMBER = 10620;
	static final int MNS_THIEF_LEAGUE_REWARD = 10700;
	
	static final int MNS_SUPERSTONE_MAKE = 13010;
	/**
	 * MNS_SELL_ITEM (145) sits next to MNS_SELL_GENERAL (140) in value, not in the order of
	 * declaration.
	 */
	static final int MNS_SELL_ITEM = 145;
	
	/* 길드전 */
	static final int MNS_GUILD_WAR_GET_GROUP = 11000;
	static final int MNS_GUILD_WAR_GET_MATCH = 11010;	
	static final int MNS_GUILD_WAR_GET_MATCH_ENDGAME = 11011;	
	static final int MNS_GUILD_WAR_ATTACK_START = 11030;
	static final int MNS_GUILD_WAR_ATTACK_END = 11031;
	static final int MNS_GUILD_WAR_ATTACK_DROP = 11032;
	static final int MNS_GUILD_WAR_ATTACK_PING = 11035;
	static final int MNS_GUILD_WAR_RESULT_SET = 11036;
	static final int MNS_GUILD_WAR_GET_REWARD = 11040;
	
	/*히스토리 PVE */
	static final int MNS_HISTORY_START_GAME = 12110;	
	static final int MNS_HISTORY_END_GAME = 12120;	
	static final int MNS_HISTORY_CHAPTER_REWARD = 12130;
	static final int MNS_HISTORY_SLOT_UPGRADE = 12250;
	
	
	/*  PVP 관련 프로토콜 */
	static final int MNS_PVP_SLOT_GENERAL_SET = 9500;
	static final int MNS_GET_STAGERANK = 5000;
	static final int MNS_PVP_SLOT_UPGRADE = 9360;
	static final int MNS_PVP_GET_RANKER_GUILD_MEMBER = 9372;
	static final int MNS_PVP_GET_RANKER = 9370;	
	static final int MNS_PVP_GET_RANKER_GUILD = 9371;
	static final int MNS_PVP_GET_USER_INFO = 9380;	
	static final int MNS_PVP_SEASON_REWARD = 9390;
	
	static final int MNS_PVP_SEARCH = 9510;
	
	static final int MNS_PVP_START = 9520;
	static final int MNS_PVP_END = 9530;
	static final int MNS_PVP_DROPOUT = 9540;
	static final int MNS_PVP_REVENGE = 9550;//복수요청
	static final int MNS_PVP_SEARCH_FRIEND = 9560;//친구상대검색
	static final int MNS_PVP_END_FRIEND = 9570;//친구상대 끝
	static final int MNS_PVP_SEASON_TIME = 9580;//pvp시즌 시간
	
	/**
	 * MNS_PVP_GET_REPLAY is the only public MNS_ code, so it is the one request code readable
	 * outside com.landetix.network; MNS_PVP_GET_REPLAY_LOGIN (9351) stays package-private.
	 */
	public static final int MNS_PVP_GET_REPLAY = 9350;	
	static final int MNS_PVP_GET_REPLAY_LOGIN = 9351;
	
	
	/*tax*/
	static final int MNS_SET_TAX = 5200;
	
	
	static final int MNS_INVEN_UPGRADE = 6000;
	static final int MNS_KINGARROW_UPGRADE = 6100; //공격형 킹의 화살
	static final int MNS_OPEN_GENERAL_SLOT = 7000;
	 
	static final int MNS_USE_GAME_ITEM = 500;
	
	static final int MNS_ITEM_UPGRADE = 10100;
	static final int MNS_ITEM_EQUIP = 10000;
	static final int MNS_ITEM_RESUM = 10210;
	
	static final int MNS_TRUMPET_CHECK = 900;
	
	
	static final int MNS_CHECK_PROVIDER = 9600; //클라에서 전송함
	static final int MNS_CHECK_PROVIDER_BACK = 9610; //서버에서 리턴받음
	
	static final int MNS_SET_GUILD_MESSAGE = 230; 
	
	
	static final int MNS_GET_ROULETTE = 5100; 
	
	/* 추천인 관련*/
	static final int MNS_INVITE = 600; 

	
	static final int MNS_GET_DAILY_RUBY = 9810;
	static final int MNS_GET_DAILY_TRUMPET = 9811;
	
	static final int MNS_CHANGE_KING = 360; 
	
	//일당도둑
	static final int MNS_THIEF_START = 9800; ;
	static final int MNS_THIEF_END = 9801;
	
	
	static final int MNS_SEASON_EVENT_GAMBLE = 10800;
	
	
	static final int MNS_SERVER_PUSH = 50000;
	
	
	static final int MNS_PVP_EVENT_REWARD = 13000;
	
	static final int MNS_SET_CAPTURE_CHAPTERINFO = 240;
	static final int MNS_SET_CAPTURE_GUILDINFO = 241;
	static final int MNS_SET_CAPTURE_REWARD = 242;
	
	
	
	//방치형 IdleStage Part
	static final int MNS_STAGE_START = 200;
	static final int MNS_STAGE_START_RETRY = 201;
	static final int MNS_STAGE_END = 210;
	
	static final int MNS_SET_INFO = 15000;//모든 유져정보를 업데이트한다
	
	/**
	 * Joins ConnectPage, the given path and the query with a single '?' and no escaping: with
	 * ConnectPage "A/", string "login" and query "id=1", the result is "A/login?id=1". Java turns
	 * a null operand into the text "null", so a still-null ConnectPage yields an address starting
	 * with "null", and an empty query still leaves a trailing '?'.
	 */
	public static String GetConnectPage(String string, String query){
		String cdn_uri;
		
		cdn_uri = (ConnectPage + string + "?" + query);

		return cdn_uri;
	}

	/**
	 * Logs at error level, and only when BaseActivity.BuildConfig_DEBUG is true; the log tag is
	 * the text from Messages.getString("NET.16") followed by tag. The key is looked up only inside
	 * the check, but the caller builds msg before the call, so string work in the argument still
	 * runs when logging is off.
	 */
	public static void DEBUG(String tag, String msg)
	{
		if(BaseActivity.BuildConfig_DEBUG)
			Log.e(Messages.getString("NET.16") + tag, msg);
	}
	/**
	 * Same gating and tag building as DEBUG with its own prefix key, but package-private, so only
	 * code in com.landetix.network can call it.
	 */
	static void CDN_DEBUG(String tag, String msg)
	{
		if(BaseActivity.BuildConfig_DEBUG)
			Log.e(Messages.getString("NET.17") + tag, msg);
	}
	
	/**
	 * Same gating and tag building as DEBUG, with the prefix taken from key NET.18.
	 */
	public static void GCM_DEBUG(String tag, String msg)
	{
		if(BaseActivity.BuildConfig_DEBUG)
			Log.e(Messages.getString("NET.18") + tag, msg);
	}
	//카카오 전용
	public static void KAKAO_DEBUG(String tag, String msg)
	{
		if(BaseActivity.BuildConfig_DEBUG)
			Log.e(Messages.getString("NET.19") + tag, msg);
	}
	//Facebook 전용
	public static void FB_DEBUG(String tag, String msg)
	{
		if(BaseActivity.BuildConfig_DEBUG)
			Log.e(Messages.getString("NET.20") + tag, msg);
	}
	
	/**
	 * Same gating and tag building as DEBUG, with the prefix taken from key NET.21.
	 */
	public static void KAKAO_LIST_DEBUG(String tag, String msg)
	{
		if(BaseActivity.BuildConfig_DEBUG)
			Log.e(Messages.getString("NET.21") + tag, msg);
	}
	
	
	/**
	 * Takes no caller tag: the looked-up prefix alone is the log tag, so every message logged
	 * through it shares one tag.
	 */
	public static void INAPP_DEBUG(String msg)
	{
		if(BaseActivity.BuildConfig_DEBUG)
			Log.e(Messages.getString("NET.22"), msg);
	}

	/**
	 * Both start null and are not assigned in this file; GetConnectPage reads ConnectPage
	 * directly, without a null check.
	 */
	static String ConnectPage = null;
	static String CDN_URL = null;
	/**
	 * Public, mutable and starting null; this file declares them but never writes to them.
	 */
	public static String LastURL = null;
	public static String LastRet = null;
	
	/**
	 * Each is set once from Messages.getString when NET is initialized, since static fields
	 * initialize in textual order on first use of the class; each holds the String returned then
	 * until someone reassigns it.
	 */
	public static String KakaoID = Messages.getString("NET.14");
	public static String SeasonEventName = Messages.getString("NET.15");
	
	static final int RETRY_COUNT = 1;
	/**
	 * These delays are in milliseconds, as their comments show: 10000 is 10 seconds and 120000 is
	 * 2 minutes (2 × 60 × 1000).
	 */
	public static final int CDN_ERROR_DELAY = 10000;//10초
	public static final int PING_DELAY = 120000;//2분동안 클라이언트에서 처리가 없을경우
	
	static final int SHOW_NETWORK_LOADING_DELAY = 3000;//3초 이상 로딩이 발생하면 Network Connecting바가 뜬다
	
	static final int SEND_FRIENDS_LIST_ONE_COUNT = 50;
	
	public static final int ALL_USER_MY_INFO_REFLASH_DELAY = 5000; //전투입장시, 모든 유저정보를 확인하는 딜레이

	
	public static final int TRUMPET_SEND_DELAY = 0;
	
	/**
	 * ERROR_ codes form their own numbering: ERROR_NONE is -1 for no error, and every positive one
	 * except ERROR_FALSIFICATION_USER (10001) is a multiple of 100. ERROR_PARAM_ACCESS_TOKEN
	 * (-603) and ERROR_IN_ERROR_PROCESS (-100) are negative like the RC_ codes.
	 */
	public static final int ERROR_NONE = -1; //에러없음
	public static final int ERROR_DEFAULT = 100;
	public static final int ERROR_BY_CDN = 200;
	public static final int ERROR_BY_UDID = 300;//UDID가 동일한 경우
	public static final int ERROR_RETRY = 400;
	public static final int ERROR_LOGOUT = 500;//로그아웃이 필요한 경우
	public static final int ERROR_UNREGISTER = 600;//회원탈퇴가 필요한 경우
	public static final int ERROR_WRONG_DATA = 700;//유저 데이터와 서버데이터가 맞지 않음;
	public static final int ERROR_PARAM_ACCESS_TOKEN = -603;
	
	public static final int ERROR_SPEED_HACK = 800;
	public static final int ERROR_SERVER_CHECK = 1000;//서버점검 + 서버문제
	/**
	 * ERROR_IN_ERROR_PROCESS (-100) is the negative of ERROR_DEFAULT (100), so a lost sign turns
	 * one into the other.
	 */
	public static final int ERROR_IN_ERROR_PROCESS = -100;//에러 처리 중에 오류 발생
	/**
	 * ERROR_BLOCK_USER and ERROR_FALSIFICATION_USER are consecutive at 10000 and 10001, above all
	 * other error codes. The value 10000 is also used by MNS_ITEM_EQUIP and CDN_ERROR_DELAY, which
	 * are unrelated.
	 */
	public static final int ERROR_BLOCK_USER = 10000;//블럭유저
	public static final int ERROR_FALSIFICATION_USER = 10001;//조작유저
	
	public static final int ERROR_NEED_UPGRADE = 1100;//업그레이드가 필요함
	public static final int ERROR_PURCHASE_PRICE_ERROR = 2000;
	
	
	
}
