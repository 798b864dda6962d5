package com.rendanix.square.puzzle.sudoku.solver;

/**
 * Printed by name in HintResult.toString, where HiddenSingle1 also selects the offset decoding of
 * pos.
 */
public enum SkillType {
    CheckError,           //检错
    FullHouse,            //唯余法
    NakedSingle1,         //单 1 摒除法
    NakedSingle2,         //单 2 排除法

    HiddenSingle1,        //行列块1 数字填空法
    CheckAlternative,     //备择数字填空法
    HiddenSingle2,        //行列块2 置入法
    LockedPair,           //数对
    LockedTriple,         //三元组
    LockedCanditates1,    //区块 行列摒除
    LockedCanditates2,    //区块 宫摒除
    HiddenPair,           //隐性数对
    HiddenTriple,         //隐性三元组
    X_Wing,
    W_Wing,               //W形翅膀
    XY_Wing,              //XY形翅膀
    Skyscraper,           //摩天楼
    String2Kite,
    EmptyRectangle,       //空心矩形

    NoAnswer,
}
