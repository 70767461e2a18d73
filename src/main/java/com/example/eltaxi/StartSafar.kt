package com.example.eltaxi

import androidx.appcompat.app.AppCompatActivity

/** The trip screen, opened by Entezar with extras idsafar, iddriver and uniccod. */
class StartSafar : AppCompatActivity()
