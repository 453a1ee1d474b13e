package com.privilin.lumos.data.entities.lab;

import com.privilin.lumos.data.entities.scene.Scene;

/**
 * 我的实验室实体
 */
public class Lab extends Scene {
}
