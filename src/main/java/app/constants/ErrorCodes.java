/*
 * Application error codes as string constants, grouped into families of a letter and four digits,
 * optionally followed by a hyphen and a three-digit suffix. Each CODE_ constant's value is its
 * name without CODE_, with the underscore before the suffix turned into a hyphen, so
 * CODE_A1004_403 holds "A1004-403". Interface fields are implicitly public, static and final.
 * Because each is set from a literal, it is a compile-time constant copied into the code that uses
 * it, so a changed value only reaches callers once they are recompiled.
 */
package app.constants;

public interface ErrorCodes {

    /**
     * Holds a zero-length string, so it cannot equal any CODE_ value below, all of which are
     * non-empty.
     */
    String EMPTY = "";

    /**
     * G1001 stands alone here; its suffixed codes are declared further down with the rest of the
     * G1001 group.
     */
    String CODE_G1001 = "G1001";

    /**
     * A code without a suffix, such as A1000 or A1002, shares its prefix with the suffixed codes
     * after it but is a separate string: "A1002".equals("A1002-100") is false. A caller wanting a
     * whole family must test the prefix, for example with startsWith. Compare values with equals,
     * not ==.
     */
    String CODE_A1000 = "A1000";
    String CODE_A1001 = "A1001";
    String CODE_A1001_000 = "A1001-000";
    String CODE_A1001_001 = "A1001-001";
    String CODE_A1001_002 = "A1001-002";
    String CODE_A1001_003 = "A1001-003";
    String CODE_A1001_004 = "A1001-004";
    String CODE_A1001_005 = "A1001-005";
    String CODE_A1001_006 = "A1001-006";
    String CODE_A1001_007 = "A1001-007";
    String CODE_A1001_008 = "A1001-008";
    String CODE_A1001_009 = "A1001-009";
    String CODE_A1001_010 = "A1001-010";
    String CODE_A1001_020 = "A1001-020";
    String CODE_A1001_021 = "A1001-021";
    String CODE_A1001_022 = "A1001-022";
    /**
     * These E1001, F1001 and H1001 entries belong to the same families as the later groups of
     * those names. Their suffixes differ from those groups, so their position here changes nothing
     * about their values.
     */
    String CODE_E1001_001 = "E1001-001";
    String CODE_E1001_002 = "E1001-002";
    String CODE_E1001_003 = "E1001-003";
    String CODE_E1001_005 = "E1001-005";
    String CODE_E1001_006 = "E1001-006";
    String CODE_E1001_007 = "E1001-007";
    String CODE_F1001_000 = "F1001-000";
    String CODE_H1001 = "H1001";

    /**
     * Suffixes are not contiguous: A1001 runs 000 to 010, then 020 to 022, then the 101 and 201
     * series. A neighbouring code therefore cannot be built by adding to a suffix.
     */
    String CODE_A1001_101 = "A1001-101";
    String CODE_A1001_102 = "A1001-102";
    String CODE_A1001_103 = "A1001-103";
    String CODE_A1001_104 = "A1001-104";

    String CODE_A1001_201 = "A1001-201";
    String CODE_A1001_202 = "A1001-202";

    String CODE_A1002 = "A1002";
    String CODE_A1002_100 = "A1002-100";
    String CODE_A1002_101 = "A1002-101";
    String CODE_A1002_201 = "A1002-201";
    String CODE_A1002_202 = "A1002-202";
    String CODE_A1002_203 = "A1002-203";
    String CODE_A1002_204 = "A1002-204";
    String CODE_A1002_301 = "A1002-301";
    String CODE_A1002_302 = "A1002-302";
    String CODE_A1002_303 = "A1002-303";
    String CODE_A1002_304 = "A1002-304";
    String CODE_A1002_305 = "A1002-305";
    String CODE_A1002_306 = "A1002-306";

    String CODE_A1003 = "A1003";
    String CODE_A1003_301 = "A1003-301";

    String CODE_A1004 = "A1004";
    String CODE_A1004_100 = "A1004-100";
    String CODE_A1004_101 = "A1004-101";
    String CODE_A1004_200 = "A1004-200";
    String CODE_A1004_300 = "A1004-300";
    String CODE_A1004_400 = "A1004-400";
    String CODE_A1004_401 = "A1004-401";
    String CODE_A1004_402 = "A1004-402";
    String CODE_A1004_403 = "A1004-403";
    String CODE_A1004_500 = "A1004-500";
    String CODE_A1004_600 = "A1004-600";
    String CODE_A1004_700 = "A1004-700";

    String CODE_A1005 = "A1005";
    String CODE_A1005_100 = "A1005-100";
    String CODE_A1005_101 = "A1005-101";
    String CODE_A1005_102 = "A1005-102";

    /**
     * A1010 has only suffixed codes and no bare A1010 constant.
     */
    String CODE_A1010_001 = "A1010-001";
    String CODE_A1010_002 = "A1010-002";
    String CODE_A1010_003 = "A1010-003";
    String CODE_A1010_004 = "A1010-004";
    String CODE_A1010_005 = "A1010-005";

    /**
     * A3000 and A3001 differ in the four-digit part, so "A3001-100" does not start with "A3000".
     */
    String CODE_A3000 = "A3000";
    String CODE_A3001_100 = "A3001-100";
    String CODE_A3001_101 = "A3001-101";

    String CODE_B1001_101 = "B1001-101";
    String CODE_B1001_201 = "B1001-201";
    String CODE_B1001_202 = "B1001-202";
    String CODE_B1001_203 = "B1001-203";
    String CODE_B1001_204 = "B1001-204";
    String CODE_B1001_301 = "B1001-301";
    String CODE_B1001_302 = "B1001-302";
    String CODE_B1001_304 = "B1001-304";
    String CODE_B1001_305 = "B1001-305";
    String CODE_B1001_306 = "B1001-306";
    String CODE_B1001_307 = "B1001-307";
    String CODE_B1001_308 = "B1001-308";
    String CODE_B1001_310 = "B1001-310";
    String CODE_B1001_311 = "B1001-311";
    String CODE_B1001_312 = "B1001-312";
    String CODE_B1001_401 = "B1001-401";
    String CODE_B1001_403 = "B1001-403";
    String CODE_B1001_404 = "B1001-404";
    String CODE_B1001_405 = "B1001-405";
    String CODE_B1001_406 = "B1001-406";
    String CODE_B1001_407 = "B1001-407";
    String CODE_B1001_408 = "B1001-408";
    String CODE_B1001_409 = "B1001-409";
    String CODE_B1001_501 = "B1001-501";
    String CODE_B1001_502 = "B1001-502";
    String CODE_B1001_503 = "B1001-503";
    String CODE_B1001_504 = "B1001-504";

    String CODE_B1002_101 = "B1002-101";
    String CODE_B1002_102 = "B1002-102";
    String CODE_B1002_103 = "B1002-103";

    String CODE_C1002_100 = "C1002-100";
    String CODE_C1002_101 = "C1002-101";
    String CODE_C1002_102 = "C1002-102";
    String CODE_C1002_201 = "C1002-201";
    String CODE_C1002_202 = "C1002-202";
    String CODE_C1002_203 = "C1002-203";
    String CODE_C1002_204 = "C1002-204";

    String CODE_D1001_100 = "D1001-100";
    String CODE_D1001_101 = "D1001-101";
    String CODE_D1001_102 = "D1001-102";
    String CODE_D1001_103 = "D1001-103";
    String CODE_D1001_104 = "D1001-104";
    String CODE_D1001_105 = "D1001-105";
    String CODE_D1001_106 = "D1001-106";
    String CODE_D1001_107 = "D1001-107";
    String CODE_D1001_108 = "D1001-108";
    String CODE_D1001_109 = "D1001-109";
    String CODE_D1001_110 = "D1001-110";
    String CODE_D1001_111 = "D1001-111";
    String CODE_D1001_112 = "D1001-112";
    String CODE_D1001_120 = "D1001-120";
    String CODE_D1001_121 = "D1001-121";
    String CODE_D1001_122 = "D1001-122";
    String CODE_D1001_123 = "D1001-123";
    String CODE_D1001_124 = "D1001-124";
    String CODE_D1001_125 = "D1001-125";
    String CODE_D1001_126 = "D1001-126";

    String CODE_D1002_100 = "D1002-100";
    String CODE_D1002_110 = "D1002-110";
    String CODE_D1002_111 = "D1002-111";
    String CODE_D1002_112 = "D1002-112";
    String CODE_D1002_113 = "D1002-113";

    String CODE_E1001_100 = "E1001-100";
    String CODE_E1001_101 = "E1001-101";
    String CODE_E1001_102 = "E1001-102";
    String CODE_E1001_201 = "E1001-201";
    String CODE_E1001_203 = "E1001-203";
    String CODE_E1001_204 = "E1001-204";
    String CODE_E1001_205 = "E1001-205";
    String CODE_E1001_300 = "E1001-300";
    String CODE_E1001_301 = "E1001-301";
    String CODE_E1001_302 = "E1001-302";
    String CODE_E1001_303 = "E1001-303";
    String CODE_E1001_304 = "E1001-304";
    String CODE_E1001_305 = "E1001-305";
    /**
     * Declared inside the E1001 group but carrying the E1004 prefix, so a startsWith test for
     * "E1001" does not match it.
     */
    String CODE_E1004_700 = "E1004-700";

    String CODE_F1001_001 = "F1001-001";
    String CODE_F1001_002 = "F1001-002";
    String CODE_F1001_101 = "F1001-101";
    String CODE_F1001_102 = "F1001-102";
    String CODE_F1001_103 = "F1001-103";
    String CODE_F1001_201 = "F1001-201";
    String CODE_F1001_202 = "F1001-202";
    String CODE_F1001_203 = "F1001-203";
    String CODE_F1001_205 = "F1001-205";
    String CODE_F1001_206 = "F1001-206";
    String CODE_F1001_210 = "F1001-210";
    String CODE_F1001_211 = "F1001-211";
    String CODE_F1001_213 = "F1001-213";
    String CODE_F1001_214 = "F1001-214";
    String CODE_F1001_215 = "F1001-215";

    String CODE_G1001_100 = "G1001-100";
    String CODE_G1001_101 = "G1001-101";
    String CODE_G1001_102 = "G1001-102";
    String CODE_G1001_110 = "G1001-110";
    String CODE_G1001_111 = "G1001-111";
    String CODE_G1001_112 = "G1001-112";
    String CODE_G1001_113 = "G1001-113";
    String CODE_G1001_114 = "G1001-114";
    String CODE_G1001_115 = "G1001-115";
    String CODE_G1001_200 = "G1001-200";
    String CODE_G1001_201 = "G1001-201";
    String CODE_G1001_202 = "G1001-202";

    String CODE_H1001_100 = "H1001-100";
    String CODE_H1001_201 = "H1001-201";
    String CODE_H1001_202 = "H1001-202";
    String CODE_H1001_300 = "H1001-300";

    String CODE_H1002_100 = "H1002-100";
    String CODE_H1002_101 = "H1002-101";
    String CODE_H1002_102 = "H1002-102";
    String CODE_H1002_103 = "H1002-103";
    String CODE_H1002_104 = "H1002-104";
    String CODE_H1002_105 = "H1002-105";
    String CODE_H1002_106 = "H1002-106";
    String CODE_H1002_107 = "H1002-107";

    /**
     * Declaration order carries no meaning for these constants, so new codes can go in any group.
     */
    String CODE_Z1001_101 = "Z1001-101";
    String CODE_Z1001_102 = "Z1001-102";
    String CODE_Z1001_103 = "Z1001-103";
    String CODE_Z1001_104 = "Z1001-104";
    String CODE_Z1001_105 = "Z1001-105";
    String CODE_Z1001_106 = "Z1001-106";
    String CODE_Z1001_107 = "Z1001-107";

}
