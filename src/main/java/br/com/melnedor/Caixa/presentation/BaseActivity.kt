package br.com.melnedor.Caixa.presentation

import androidx.appcompat.app.AppCompatActivity

/** Base of the newer native screens. */
open class BaseActivity : AppCompatActivity()
