/*
 * Holds a sample board menu as a string constant, beside two fields, ver and menu, whose names
 * match that text's top-level keys. The text is not JSON syntax: it uses key = value; pairs,
 * parenthesised comma-separated lists and single-quoted strings. The constant is static, so it can
 * be read without creating an instance.
 */
package com.ralbeza.slrhybrid.Data;

import java.util.ArrayList;

public class TestBoardData {
    /**
     * Menu format version; the sample text sets ver = 1.
     */
    int ver;
    /**
     * One element per top-level section, in order; the sample text has five sections, each a title
     * plus a list of url, title and new entries.
     */
    ArrayList<Menu> menu;

    /**
     * Sections hold 10, 24, 5, 10 and 9 entries, 58 in all. Each url is a site-relative path, and
     * one carries a query string ('/?type=menu&menu=cafe_list'). Only the first entry, '/l/free',
     * has new = true. A url can appear in more than one section: '/l/marketinfo', '/l/pr' and
     * '/l/sourcing' sit in both the first and fifth sections, and '/l/offrec' in the first and
     * fourth, so url alone does not identify an entry. Section blocks end in "}, " except the
     * last, which ends in "} " before the closing list paren; keep that pattern when adding or
     * removing a section.
     */
    public static String testJson = "{"
        + " ver = 1; "
        + "menu = ( "
        + "{ "
        + "title = '커뮤니티'; " // 1 
        + "list = ( { url = '/l/free'; title = '자유게시판'; new = true; }, { url = '/l/equip_board'; title = '포토스트림'; new = false; }, { url = '/?type=menu&menu=cafe_list'; title = '소모임'; new = false; }, { url = '/l/marketinfo'; title = '시장정보'; new = false; }, { url = '/l/pr'; title = '직접홍보'; new = false; }, { url = '/l/sourcing'; title = '해외직구'; new = false; }, { url = '/l/offrec'; title = '출사정보'; new = false; }, { url = '/l/pds'; title = '자료실'; new = false; }, { url = '/l/ad_free'; title = '성인게시판'; new = false; }, { url = '/l/event'; title = '이벤트'; new = false; } ); " // 1
        + "}, " // 1
        + "{ " // 2 
        + "title = '포럼'; " // 2 
        + "list = ( { url = '/l/canon_d30_forum'; title = '캐논포럼'; new = false; }, { url = '/l/contax_forum'; title = '콘탁스포럼'; new = false; }, { url = '/l/fuji_s1pro_forum'; title = '후지포럼'; new = false; }, { url = '/l/hasselblad_forum'; title = '핫셀포럼'; new = false; }, { url = '/l/kodak_forum'; title = '코닥포럼'; new = false; }, { url = '/l/leica_forum'; title = '라이카포럼'; new = false; }, { url = '/l/nikon_d1_forum'; title = '니콘포럼'; new = false; }, { url = '/l/olympus_e10_forum'; title = '올림포럼'; new = false; }, { url = '/l/panasonic_forum'; title = '파나포럼'; new = false; }, { url = '/l/pentax_forum'; title = '펜탁스포럼'; new = false; }, { url = '/l/samsung_forum'; title = '삼성포럼'; new = false; }, { url = '/l/sigma_forum'; title = '시그마포럼'; new = false; }, { url = '/l/minolta_forum'; title = '소니포럼'; new = false; }, { url = '/l/movie_forum'; title = '동영상포럼'; new = false; }, { url = '/l/digitalback_forum'; title = '디백포럼'; new = false; }, { url = '/l/sigma_lforum'; title = '시그마L포럼'; new = false; }, { url = '/l/tamron_lforum'; title = '탐론포럼'; new = false; }, { url = '/l/tokina_lforum'; title = '토키나포럼'; new = false; }, { url = '/l/film_forum'; title = '필름포럼'; new = false; }, { url = '/l/rf_forum'; title = 'RF포럼'; new = false; }, { url = '/l/photo_forum'; title = '사진일반'; new = false; }, { url = '/l/digitaldarkroom'; title = '디지털암실'; new = false; }, { url = '/l/digitaldarkroom_request'; title = '보정요청'; new = false; }, { url = '/l/common_forum'; title = '액세서리'; new = false; } ); " // 2
        + "}, " // 2 
        + "{ " // 3
        + "title = '갤러리'; " // 3
        + "list = ( { url = '/l/today_pictures'; title = '오늘의사진'; new = false; }, { url = '/l/work_gallery'; title = '작품갤러리'; new = false; }, { url = '/l/theme_gallery'; title = '주제갤러리'; new = false; }, { url = '/l/study_gallery'; title = '습작갤러리'; new = false; }, { url = '/l/press_gallery'; title = '시민기자단'; new = false; } ); " // 3
        + "}, " // 3
        + "{ " // 4
        + "title = '인포메이션'; " // 4
        + "list = ( { url = '/l/slr_review'; title = 'SLR리뷰'; new = false; }, { url = '/l/user_review'; title = '유저사용기'; new = false; }, { url = '/l/common_review'; title = '자유사용기'; new = false; }, { url = '/l/user_essay'; title = '포토에세이'; new = false; }, { url = '/l/user_lecture'; title = '유저강좌'; new = false; }, { url = '/l/slr_lecture'; title = 'SLR강좌'; new = false; }, { url = '/l/offrec'; title = '출사정보'; new = false; }, { url = '/l/news'; title = '뉴스'; new = false; }, { url = '/l/best_review'; title = '추천인기글'; new = false; }, { url = '/l/slr_qna'; title = 'SLR지식인'; new = false; } ); " // 4
        + "}, " // 4
        + "{ " // 5
        + "title = '마켓'; " // 5
        + "list = ( { url = '/l/used_market/C1'; title = '팝니다'; new = false; }, { url = '/l/used_market/C2'; title = '삽니다'; new = false; }, { url = '/l/used_market/C4'; title = '교환'; new = false; }, { url = '/l/used_market/C5'; title = '구인구직'; new = false; }, { url = '/l/marketinfo'; title = '시장정보'; new = false; }, { url = '/l/pr'; title = '직접홍보'; new = false; }, { url = '/l/sourcing'; title = '해외직구'; new = false; }, { url = '/l/marketprotect'; title = '장터보호'; new = false; }, { url = '/l/finding_equip'; title = '도난/분실신고'; new = false; } ); " // 5
        + "} " // 5
        + "); "
        + "}";
}
